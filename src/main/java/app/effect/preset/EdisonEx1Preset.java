/*
 * Builds a single row of eight controls. It holds an on/off switch, input and output mode choices
 * between Stereo and M/S, four controls that share the range -50 to 50, and an output gain of -12
 * to 12 dB.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.ScaleConfig;
import app.eq.curve.param.FilterOptions;

public final
class EdisonEx1Preset
extends Row
{
	/// Constructor ///

	public
	EdisonEx1Preset()
	{
		super("Edison EX1");

		scaleConfigs = new ScaleConfig[8];
		scaleConfigs[0] = new ScaleConfig("Active", FilterOptions.onOffNames);

		scaleConfigs[1] = new ScaleConfig("In Mode", new String[]{"Stereo", "M/S"});
		scaleConfigs[2] = new ScaleConfig("Out Mode", new String[]{"Stereo", "M/S"});

		// These four controls differ only in their labels.
		scaleConfigs[3] = new ScaleConfig("St. Spread", -50f, 50f, 2f, false, false, "", 0);
		scaleConfigs[4] = new ScaleConfig("LMF Sprd", -50f, 50f, 2f, false, false, "", 0);
		scaleConfigs[5] = new ScaleConfig("Balance", -50f, 50f, 2f, false, false, "", 0);
		scaleConfigs[6] = new ScaleConfig("Center Dist", -50f, 50f, 2f, false, false, "", 0);

		scaleConfigs[7] = new ScaleConfig("Out Gain", -12f, 12f, 0.5f, false, false, " dB", 1);
	}
}
