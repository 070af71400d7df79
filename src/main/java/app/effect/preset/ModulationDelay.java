/*
 * Defines the "Modulation Delay" row with thirteen parameters: delay time and feedback, the shared
 * cut filters, modulation depth and rate, decay and damping entries, then balance and mix.
 */
package app.effect.preset;

import app.eq.curve.param.HiCutParam;
import app.eq.curve.param.LoCutParam;
import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;
import app.scale.config.SymmetricConfig;

public final class ModulationDelay extends Row {
	public ModulationDelay() {
		super("Modulation Delay");
		// Three entries share the label "Mode" with four, two and three options, so the label
		// alone does not identify an entry; its place in the array does.
		this.scaleConfigs = new ScaleConfig[] {
			new ScaleConfig("Time", 1, 3000, 1, false, true, " ms", 0),
			new ScaleConfig("Mode", new String[] { "Dly", "1/2", "2/3", "3/2" }),
			new PercentConfig("Feed", 2), new LoCutParam(), new HiCutParam(),
			new PercentConfig("Depth", 5),
			new ScaleConfig("Rate", 0.05f, 10, 50f, true, false, " Hz", 2),
			new ScaleConfig("Mode", new String[] { "Par", "Ser" }),
			new ScaleConfig("Mode", new String[] { "Ambience", "Club", "Hall" }),
			new ScaleConfig("Decay", 1, 10, 0.5f, false, false, "", 1),
			new ScaleConfig("Damping", 1, 20, 50, true, false, " kHz", 2),
			new SymmetricConfig("Balance", 5), new PercentConfig("Mix", 2)
		};
	}
}
