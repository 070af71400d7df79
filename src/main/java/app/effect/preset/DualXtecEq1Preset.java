/*
 * Builds a two-channel equaliser row of twenty-two controls, with slots 0 to 10 for channel A and
 * 11 to 21 for B. Each B control sits eleven slots after its A twin; for example, A Hi Freq is at
 * 7 and B Hi Freq at 18. Each half holds an on/off switch, a gain, low boost, frequency and
 * attenuation controls, high width, boost, frequency and attenuation controls, an attenuation
 * selector and a transformer switch.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.ScaleConfig;
import app.eq.curve.param.FilterOptions;

public final
class DualXtecEq1Preset
extends Row
{
	/// Constructor ///

	public
	DualXtecEq1Preset()
	{
		super("Dual Xtec EQ1");

		// Channel A.
		scaleConfigs = new ScaleConfig[22];
		scaleConfigs[0] = new ScaleConfig("A Active", FilterOptions.onOffNames);
		scaleConfigs[1] = new ScaleConfig("A Gain", -12f, 12f, 0.5f, false, false, " dB", 1);
		scaleConfigs[2] = new ScaleConfig("A Lo Boost", 0f, 10f, 0.1f, false, false, "", 1);
		// Frequency choices are given as lists of string labels: four for the low band, seven for
		// the high band at slot 7, and three for the selector at slot 9.
		scaleConfigs[3] = new ScaleConfig("A Lo Freq", new String[]{"20", "30", "60", "100"});
		scaleConfigs[4] = new ScaleConfig("A Lo Att", 0f, 10f, 0.1f, false, false, "", 1);

		scaleConfigs[5] = new ScaleConfig("A Hi Width", 0f, 10f, 0.1f, false, false, "", 1);
		scaleConfigs[6] = new ScaleConfig("A Hi Boost", 0f, 10f, 0.1f, false, false, "", 1);
		scaleConfigs[7] = new ScaleConfig("A Hi Freq", new String[]{"3k", "4k", "5k", "8k", "10k", "12k", "16k"});
		scaleConfigs[8] = new ScaleConfig("A Hi Att", 0f, 10f, 0.1f, false, false, "", 1);
		scaleConfigs[9] = new ScaleConfig("A Att Select", new String[]{"5k", "10k", "20k"});

		scaleConfigs[10] = new ScaleConfig("A Transformer", FilterOptions.onOffNames);

		// Channel B.
		scaleConfigs[11] = new ScaleConfig("B Active", FilterOptions.onOffNames);
		scaleConfigs[12] = new ScaleConfig("B Gain", -12f, 12f, 0.5f, false, false, " dB", 1);
		scaleConfigs[13] = new ScaleConfig("B Lo Boost", 0f, 10f, 0.1f, false, false, "", 1);
		scaleConfigs[14] = new ScaleConfig("B Lo Freq", new String[]{"20", "30", "60", "100"});
		scaleConfigs[15] = new ScaleConfig("B Lo Att", 0f, 10f, 0.1f, false, false, "", 1);

		scaleConfigs[16] = new ScaleConfig("B Hi Width", 0f, 10f, 0.1f, false, false, "", 1);
		scaleConfigs[17] = new ScaleConfig("B Hi Boost", 0f, 10f, 0.1f, false, false, "", 1);
		scaleConfigs[18] = new ScaleConfig("B Hi Freq", new String[]{"3k", "4k", "5k", "8k", "10k", "12k", "16k"});
		scaleConfigs[19] = new ScaleConfig("B Hi Att", 0f, 10f, 0.1f, false, false, "", 1);
		scaleConfigs[20] = new ScaleConfig("B Att Select", new String[]{"5k", "10k", "20k"});

		scaleConfigs[21] = new ScaleConfig("B Transformer", FilterOptions.onOffNames);
	}
}
