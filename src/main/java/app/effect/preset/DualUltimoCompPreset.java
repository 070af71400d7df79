/*
 * Builds a two-channel compressor row of twelve controls, with slots 0 to 5 for channel A and 6 to
 * 11 for B, so each B control sits six slots after its A twin.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.ScaleConfig;
import app.eq.curve.param.FilterOptions;

public final
class DualUltimoCompPreset
extends Row
{
	/// Constructor ///

	public
	DualUltimoCompPreset()
	{
		super("Dual Ultimo Comp");

		// Channel A.
		scaleConfigs = new ScaleConfig[12];
		scaleConfigs[0] = new ScaleConfig("A: Active", FilterOptions.onOffNames);
		// Input and output gain share the range -48 to 0 dB and the same trailing arguments.
		scaleConfigs[1] = new ScaleConfig("A: In Gain", -48f, 0f, 1f, false, false, " dB", 0);
		scaleConfigs[2] = new ScaleConfig("A: Out Gain", -48f, 0f, 1f, false, false, " dB", 0);
		scaleConfigs[3] = new ScaleConfig("A: Attack", 1f, 7f, 0.5f, false, false, "", 1);
		scaleConfigs[4] = new ScaleConfig("A: Release", 1f, 7f, 0.5f, false, false, "", 1);
		// Ratio is a five-entry choice list of plain labels, so All at position 4 carries no
		// numeric value here.
		scaleConfigs[5] = new ScaleConfig("A: Ratio", new String[]{"4", "8", "12", "20", "All"});

		// Channel B.
		scaleConfigs[6] = new ScaleConfig("B: Active", FilterOptions.onOffNames);
		scaleConfigs[7] = new ScaleConfig("B: In Gain", -48f, 0f, 1f, false, false, " dB", 0);
		scaleConfigs[8] = new ScaleConfig("B: Out Gain", -48f, 0f, 1f, false, false, " dB", 0);
		scaleConfigs[9] = new ScaleConfig("B: Attack", 1f, 7f, 0.5f, false, false, "", 1);
		scaleConfigs[10] = new ScaleConfig("B: Release", 1f, 7f, 0.5f, false, false, "", 1);
		scaleConfigs[11] = new ScaleConfig("B: Ratio", new String[]{"4", "8", "12", "20", "All"});
	}
}
