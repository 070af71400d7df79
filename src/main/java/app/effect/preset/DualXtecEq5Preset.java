/*
 * Builds a two-channel equaliser row of eighteen controls, with slots 0 to 8 for channel A and 9
 * to 17 for B, an offset of nine between twins; for example, A Mid Cut is at 5 and B Mid Cut at
 * 14. Each half pairs a frequency choice with a 0 to 10 amount for the low, mid and high bands.
 * These sit between an on/off switch and gain at the start and a transformer switch at the end.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.ScaleConfig;
import app.eq.curve.param.FilterOptions;

public final
class DualXtecEq5Preset
extends Row
{
	/// Constructor ///

	public
	DualXtecEq5Preset()
	{
		super("Dual Xtec EQ5");

		// Channel A.
		scaleConfigs = new ScaleConfig[18];
		scaleConfigs[0] = new ScaleConfig("A Active", FilterOptions.onOffNames);
		scaleConfigs[1] = new ScaleConfig("A Gain", -12f, 12f, 0.5f, false, false, " dB", 1);

		scaleConfigs[2] = new ScaleConfig("A Lo Freq", new String[]{"200", "300", "500", "700", "1000"});
		scaleConfigs[3] = new ScaleConfig("A Lo Boost", 0f, 10f, 0.1f, false, false, "", 1);
		// The mid list has eleven entries and the low and high lists five each, and none of the
		// strings has a unit suffix.
		scaleConfigs[4] = new ScaleConfig("A Mid Freq", new String[]{"200", "300", "500", "700", "1", "1.5", "2", "3", "4", "5", "7"});
		scaleConfigs[5] = new ScaleConfig("A Mid Cut", 0f, 10f, 0.1f, false, false, "", 1);
		scaleConfigs[6] = new ScaleConfig("A Hi Freq", new String[]{"1.5", "2", "3", "4", "5"});
		scaleConfigs[7] = new ScaleConfig("A Hi Boost", 0f, 10f, 0.1f, false, false, "", 1);
		scaleConfigs[8] = new ScaleConfig("A Transformer", FilterOptions.onOffNames);

		// Channel B.
		scaleConfigs[9] = new ScaleConfig("B Active", FilterOptions.onOffNames);
		scaleConfigs[10] = new ScaleConfig("B Gain", -12f, 12f, 0.5f, false, false, " dB", 1);

		scaleConfigs[11] = new ScaleConfig("B Lo Freq", new String[]{"200", "300", "500", "700", "1000"});
		scaleConfigs[12] = new ScaleConfig("B Lo Boost", 0f, 10f, 0.1f, false, false, "", 1);
		scaleConfigs[13] = new ScaleConfig("B Mid Freq", new String[]{"200", "300", "500", "700", "1", "1.5", "2", "3", "4", "5", "7"});
		scaleConfigs[14] = new ScaleConfig("B Mid Cut", 0f, 10f, 0.1f, false, false, "", 1);
		scaleConfigs[15] = new ScaleConfig("B Hi Freq", new String[]{"1.5", "2", "3", "4", "5"});
		scaleConfigs[16] = new ScaleConfig("B Hi Boost", 0f, 10f, 0.1f, false, false, "", 1);
		scaleConfigs[17] = new ScaleConfig("B Transformer", FilterOptions.onOffNames);
	}
}
