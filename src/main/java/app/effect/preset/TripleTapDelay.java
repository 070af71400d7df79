/*
 * Defines the "3 Tap Delay" row with fifteen parameters: base time, gain, pan and feedback, the
 * shared cut filters, settings for taps A and B, and three Off/On switches.
 */
package app.effect.preset;

import app.eq.curve.param.FilterOptions;
import app.eq.curve.param.HiCutParam;
import app.eq.curve.param.LoCutParam;
import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;
import app.scale.config.SymmetricConfig;

public final class TripleTapDelay extends Row {
	public TripleTapDelay() {
		super("3 Tap Delay");
		// Taps A and B each take a factor from FilterOptions.shortDivisions, a percent gain and a
		// symmetric pan, in that order.
		this.scaleConfigs = new ScaleConfig[] {
			new ScaleConfig("Time", 1, 3000, 12, false, true, " ms", 0),
			new PercentConfig("Gain Base"),
			new PercentConfig("Pan Base"),
			new PercentConfig("Feedback"),
			new LoCutParam(),
			new HiCutParam(),
			new ScaleConfig("Factor A", FilterOptions.shortDivisions),
			new PercentConfig("Gain A"),
			new SymmetricConfig("Pan A"),
			new ScaleConfig("Factor B", FilterOptions.shortDivisions),
			new PercentConfig("Gain B"),
			new SymmetricConfig("Pan B"),
			new ScaleConfig("Cross Feed", FilterOptions.onOffNames),
			new ScaleConfig("Mono", FilterOptions.onOffNames),
			new ScaleConfig("Dry", FilterOptions.onOffNames)
		};
	}
}
