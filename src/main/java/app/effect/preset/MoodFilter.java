/*
 * Defines the "Mood Filter" row with fourteen parameters: speed, depth and resonance, filter base
 * and type, mix, a seven-option shape choice, phase, envelope settings, drive, pole count and an
 * Off/On side chain switch.
 */
package app.effect.preset;

import app.eq.curve.param.FilterOptions;
import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;

public final class MoodFilter extends Row {
	public MoodFilter() {
		super("Mood Filter");
		// PercentConfig appears with and without a second argument, the two "Mode" entries hold
		// four and seven options, and the "Poles" options are the strings "2" and "4".
		this.scaleConfigs = new ScaleConfig[] {
				new ScaleConfig("Speed", 0.05f, 20, 50, true, true, " Hz", 2),
				new PercentConfig("Depth"), new PercentConfig("Resonance", 5),
				new ScaleConfig("Base", 20, 15000, 50, true, false, " Hz", 0),
				new ScaleConfig("Mode", new String[] { "LP", "HP", "BP", "NO" }),
				new PercentConfig("Mix"),
				new ScaleConfig("Mode", new String[] { "TRI", "SIN", "SAW",
						"SAW-", "RMP", "SQU", "RND" }),
				new ScaleConfig("Phase", 0, 180, 5, false, false, "", 0),
				new ScaleConfig("Env Mod", -100, 100, 5, false, false, " %", 0),
				new ScaleConfig("Attack", 10, 250, 50, true, false, " ms", 0),
				new ScaleConfig("Release", 10, 500, 50, true, false, " ms", 0),
				new PercentConfig("Drive"),
				new ScaleConfig("Poles", new String[] { "2", "4" }),
				new ScaleConfig("Side Chain", FilterOptions.onOffNames) };
	}
}
