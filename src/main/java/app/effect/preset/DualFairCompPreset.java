/*
 * Builds a two-channel row of fourteen controls. Slots 0 to 6 set up channel A, and slots 7 to 13
 * repeat them for channel B, so any slot k below 7 has its twin at k+7. The constructor names the
 * row through Row and fills the inherited scaleConfigs array; nothing else is overridden.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;
import app.eq.curve.param.FilterOptions;

public final
class DualFairCompPreset
extends Row
{
	/// Constructor ///

	public
	DualFairCompPreset()
	{
		super("Dual Fair Comp");

		// Channel A.
		scaleConfigs = new ScaleConfig[14];
		// Both on/off switches, here and at slot 7, have the plain label Active with no channel
		// prefix, so only the index tells them apart.
		scaleConfigs[0] = new ScaleConfig("Active", FilterOptions.onOffNames);
		scaleConfigs[1] = new ScaleConfig("A: In Gain", -20.0f, 0f, 0.5f, false, false, "", 1);
		scaleConfigs[2] = new ScaleConfig("A: Thr", 0f, 10f, 0.5f, false, false, "", 1);
		scaleConfigs[3] = new ScaleConfig("A: Time", 1f, 6.0f, 1f, false, false, "", 0);
		scaleConfigs[4] = new PercentConfig("A: Bias", 2.0f);
		scaleConfigs[5] = new ScaleConfig("A: Out Gain", -18.0f, 6f, 0.5f, false, false, " dB", 1);
		scaleConfigs[6] = new ScaleConfig("A: Balance", -100.0f, 100f, 5.0f, false, false, " %", 0);

		// Channel B.
		scaleConfigs[7] = new ScaleConfig("Active", FilterOptions.onOffNames);
		scaleConfigs[8] = new ScaleConfig("B: In Gain", -20.0f, 0f, 0.5f, false, false, "", 1);
		scaleConfigs[9] = new ScaleConfig("B: Thr", 0f, 10f, 0.5f, false, false, "", 1);
		scaleConfigs[10] = new ScaleConfig("B: Time", 1f, 6.0f, 1f, false, false, "", 0);
		scaleConfigs[11] = new PercentConfig("B: Bias", 2.0f);
		scaleConfigs[12] = new ScaleConfig("B: Out Gain", -18.0f, 6f, 0.5f, false, false, " dB", 1);
		scaleConfigs[13] = new ScaleConfig("B: Balance", -100.0f, 100f, 5.0f, false, false, " %", 0);
	}
}
