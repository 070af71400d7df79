/*
 * Defines the "Plate Reverb" row with twelve parameters, using the PreDelayParam and LevelParam
 * presets alongside inline configs.
 */
package app.effect.preset;

import app.eq.curve.param.LevelParam;
import app.eq.curve.param.PreDelayParam;
import app.grid.Row;
import app.scale.config.ScaleConfig;

public final class PlateReverb extends Row {
	public PlateReverb() {
		super("Plate Reverb");
		// The inline "Lo Cut" and "Hi Cut" entries pass the same arguments as LoCutParam and
		// HiCutParam; "X-Over" matches "Lo Cut" except for its last argument, 2 instead of 0.
		this.scaleConfigs = new ScaleConfig[] {
			new PreDelayParam("Pre Delay"),
			new ScaleConfig("Decay", 0.5f, 10, 50, true, true, " s", 2),
			new ScaleConfig("Size", 2, 100, 2, false, false, "", 0),
			new ScaleConfig("Damp", 1, 20, 24, true, false, " kHz", 2),
			new ScaleConfig("Diff", 1, 30, 1, false, false, "", 0),
			new LevelParam(), new ScaleConfig("Lo Cut", 10, 500, 50, true, false, " Hz", 0),
			new ScaleConfig("Hi Cut", 200, 20000, 50, true, false, " Hz", 0),
			new ScaleConfig("Bass Multi", 0.5f, 2, 50, true, false, "", 2),
			new ScaleConfig("X-Over", 10, 500, 50, true, false, " Hz", 2),
			new ScaleConfig("Mod Dep", 1, 50, 1, false, false, "", 0),
			new ScaleConfig("Mod Speed", 1, 100, 5, false, false, "", 0)
		};
	}
}
