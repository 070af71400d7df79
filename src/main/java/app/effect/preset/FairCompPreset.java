/*
 * Builds a single-channel row of seven controls whose ranges and types match slots 0 to 6 of
 * DualFairCompPreset, with labels that lack the A: prefix.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;
import app.eq.curve.param.FilterOptions;

public final
class FairCompPreset
extends Row
{
	/// Constructor ///

	public
	FairCompPreset()
	{
		super("Fair Comp");

		scaleConfigs = new ScaleConfig[7];
		scaleConfigs[0] = new ScaleConfig("Active", FilterOptions.onOffNames);

		scaleConfigs[1] = new ScaleConfig("In Gain", -20.0f, 0f, 0.5f, false, false, "", 1);
		scaleConfigs[2] = new ScaleConfig("Thr", 0f, 10f, 0.5f, false, false, "", 1);
		scaleConfigs[3] = new ScaleConfig("Time", 1f, 6.0f, 1f, false, false, "", 0);
		// Bias is a percentage with an extra 2.0f argument, the same as in the dual version.
		scaleConfigs[4] = new PercentConfig("Bias", 2.0f);

		scaleConfigs[5] = new ScaleConfig("Out Gain", -18.0f, 6f, 0.5f, false, false, " dB", 1);
		scaleConfigs[6] = new ScaleConfig("Balance", -100.0f, 100f, 5.0f, false, false, " %", 0);
	}
}
