/*
 * Builds a two-channel row of twenty controls, with slots 0 to 9 for channel A and 10 to 19 for B.
 * Each half holds drive and harmonic percentages, a level, low and high cuts, and low and high
 * gain-frequency pairs.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;
import app.eq.curve.param.LevelParam;

public final
class DualTubeStagePreset
extends Row
{
	/// Constructor ///

	public
	DualTubeStagePreset()
	{
		super("Dual Tube Stage");

		scaleConfigs = new ScaleConfig[20];

		// Channel A.

		scaleConfigs[0] = new PercentConfig("Drive", 5.0f);
		scaleConfigs[1] = new PercentConfig("Even Har");
		scaleConfigs[2] = new PercentConfig("Odd Har");
		// The no-argument LevelParam takes whatever label that class sets by default, while slots
		// 6 and 8 pass their own labels.
		scaleConfigs[3] = new LevelParam();
		scaleConfigs[4] = new ScaleConfig("Locut", 20f, 200f, 50f, true, false, " Hz", 1);
		scaleConfigs[5] = new ScaleConfig("Hicut", 4f, 20f, 50f, true, false, " kHz", 1);

		scaleConfigs[6] = new LevelParam("Lo Gain");
		scaleConfigs[7] = new ScaleConfig("Lo Freq", 50f, 400f, 50f, true, false, " Hz", 0);
		scaleConfigs[8] = new LevelParam("Hi Gain");
		scaleConfigs[9] = new ScaleConfig("Hi Freq", 1f, 10f, 50f, true, false, " kHz", 1);

		// Channel B.

		scaleConfigs[10] = new PercentConfig("Drive", 5.0f);
		scaleConfigs[11] = new PercentConfig("Even Har");
		scaleConfigs[12] = new PercentConfig("Odd Har");
		scaleConfigs[13] = new LevelParam();
		scaleConfigs[14] = new ScaleConfig("Locut", 20f, 200f, 50f, true, false, " Hz", 1);
		scaleConfigs[15] = new ScaleConfig("Hicut", 4f, 20f, 50f, true, false, " kHz", 1);

		scaleConfigs[16] = new LevelParam("Lo Gain");
		scaleConfigs[17] = new ScaleConfig("Lo Freq", 50f, 400f, 50f, true, false, " Hz", 0);
		scaleConfigs[18] = new LevelParam("Hi Gain");
		scaleConfigs[19] = new ScaleConfig("Hi Freq", 1f, 10f, 50f, true, false, " kHz", 1);
	}
}
