/*
 * Builds a two-channel compressor row of ten controls, with slots 0 to 4 for channel A and 5 to 9
 * for B, so each B control sits five slots after its A twin.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.ScaleConfig;
import app.eq.curve.param.FilterOptions;

public final
class DualLeisureCompPreset
extends Row
{
	/// Constructor ///

	public
	DualLeisureCompPreset()
	{
		super("Dual Leisure Comp");

		scaleConfigs = new ScaleConfig[10];
		scaleConfigs[0] = new ScaleConfig("A: Active", FilterOptions.onOffNames);
		scaleConfigs[1] = new ScaleConfig("A: Gain", 0f, 100f, 2f, false, false, "", 0);
		scaleConfigs[2] = new ScaleConfig("A: Peak", 0f, 100f, 2f, false, false, "", 0);
		// A two-entry choice list whose array order puts Comp first and Limit second, the same as
		// slot 8.
		scaleConfigs[3] = new ScaleConfig("A: Mode", new String[]{"Comp", "Limit"});
		scaleConfigs[4] = new ScaleConfig("A: Out Gain", -18f, 6f, 0.5f, false, false, " dB", 1);

		scaleConfigs[5] = new ScaleConfig("B: Active", FilterOptions.onOffNames);
		scaleConfigs[6] = new ScaleConfig("B: Gain", 0f, 100f, 2f, false, false, "", 0);
		scaleConfigs[7] = new ScaleConfig("B: Peak", 0f, 100f, 2f, false, false, "", 0);
		scaleConfigs[8] = new ScaleConfig("B: Mode", new String[]{"Comp", "Limit"});
		scaleConfigs[9] = new ScaleConfig("B: Out Gain", -18f, 6f, 0.5f, false, false, " dB", 1);
	}
}
