/*
 * Builds a row of twelve controls for two pitch voices: voice 1 in slots 0 to 4 and voice 2 in
 * slots 6 to 10, so each voice 2 control sits six slots after its voice 1 twin.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;

public final
class DualPitchShifterPreset
extends Row
{
	/// Constructor ///

	public
	DualPitchShifterPreset()
	{
		super("Dual Pitch Shifter");

		scaleConfigs = new ScaleConfig[12];

		// Voice 1.

		scaleConfigs[0] = new ScaleConfig("Semi 1", -12f, 12f, 1f, false, false, "", 0);
		scaleConfigs[1] = new ScaleConfig("Cents 1", -50f, 50f, 1f, false, false, "", 0);
		scaleConfigs[2] = new ScaleConfig("Delay 1", 1f, 500f, 50f, true, false, " ms", 1);
		scaleConfigs[3] = new PercentConfig("Gain 1");
		scaleConfigs[4] = new ScaleConfig("Pan 1", -100f, 100f, 5f, false, false, " %", 0);

		// Mix sits between the two voices, and HiCut at slot 11 comes after them; both are single
		// controls with no per-voice twin.
		scaleConfigs[5] = new PercentConfig("Mix");

		// Voice 2.

		scaleConfigs[6] = new ScaleConfig("Semi 2", -12f, 12f, 1f, false, false, "", 0);
		scaleConfigs[7] = new ScaleConfig("Cents 2", -50f, 50f, 1f, false, false, "", 0);
		scaleConfigs[8] = new ScaleConfig("Delay 2", 1f, 500f, 50f, true, false, " ms", 1);
		scaleConfigs[9] = new PercentConfig("Gain 2");
		scaleConfigs[10] = new ScaleConfig("Pan 2", -100f, 100f, 5f, false, false, " %", 0);

		// Tone.
		scaleConfigs[11] = new ScaleConfig("HiCut", 2f, 20f, 50f, true, false, " kHz", 1);
	}
}
