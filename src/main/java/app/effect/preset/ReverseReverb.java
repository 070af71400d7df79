/*
 * Defines the "Reverse Reverb" row with nine parameters, using the PreDelayParam, LevelParam and
 * LoCutParam presets alongside inline configs.
 */
package app.effect.preset;

import app.eq.curve.param.HiCutParam;
import app.eq.curve.param.LevelParam;
import app.eq.curve.param.LoCutParam;
import app.eq.curve.param.PreDelayParam;
import app.grid.Row;
import app.scale.config.ScaleConfig;

public final class ReverseReverb extends Row {
	public ReverseReverb() {
		super("Reverse Reverb");
		// Two entries are both labelled "Hi Shv": the first passes HiCutParam's arguments with Hz,
		// the second passes -30 and 0 with dB.
		this.scaleConfigs = new ScaleConfig[] { new PreDelayParam("Pre Delay"),
				new ScaleConfig("Decay", 140, 1000, 17, false, false, " ms", 0),
				new ScaleConfig("Rise", 0, 50, 1, false, false, "", 0),
				new ScaleConfig("Diffuse", 1, 30, 1, false, false, "", 0),
				new ScaleConfig("Spread", 0, 100, 2, false, false, "", 0),
				new LevelParam(), new LoCutParam(),
				new ScaleConfig("Hi Shv", 200, 20000, 50, true, false, " Hz", 0),
				new ScaleConfig("Hi Shv", -30, 0, 0.5f, false, false, " dB", 1) };
	}
}
