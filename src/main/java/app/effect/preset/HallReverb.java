/*
 * Defines the "Hall Reverb" row and its twelve parameters as scale configurations, mixing inline
 * configs with the shared LevelParam, LoCutParam and HiCutParam presets.
 */
package app.effect.preset;

import app.eq.curve.param.HiCutParam;
import app.eq.curve.param.LevelParam;
import app.eq.curve.param.LoCutParam;
import app.grid.Row;
import app.scale.config.ScaleConfig;

public final class HallReverb extends Row {
	public HallReverb() {
		super("Hall Reverb");
		// Sets the inherited scaleConfigs field after the super call; the inline "Pre Del" entry
		// passes the same arguments as PreDelayParam.
		this.scaleConfigs = new ScaleConfig[] {
			new ScaleConfig("Pre Del", 0, 200, 2, false, false, " ms", 0),
			new ScaleConfig("Decay", 0.2f, 5, 50f, true, true, " s", 2),
			new ScaleConfig("Size", 2, 100, 2, false, false, "", 0),
			new ScaleConfig("Damping", 1, 20, 24, true, false, " Hz", 2),
			new ScaleConfig("Diff", 1, 30, 1, false, false, "", 0),
			new LevelParam(),
			new LoCutParam(),
			new HiCutParam(),
			new ScaleConfig("Bass Multi", 0.5f, 2, 50, true, false, "", 2),
			new ScaleConfig("Spread", 0, 50, 1, false, false, "", 0),
			new ScaleConfig("Shape", 0, 250, 5, false, false, "", 0),
			new ScaleConfig("Mod Speed", 0.0f, 100, 5, false, false, "", 0)
		};
	}
}
