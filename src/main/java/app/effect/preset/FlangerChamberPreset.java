/*
 * Builds a row of twelve controls, with a flanger in slots 0 to 5 followed by a chamber in slots 6
 * to 11, and ends with a mix percentage.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;
import app.eq.curve.param.LoCutParam;
import app.eq.curve.param.PreDelayParam;

public final
class FlangerChamberPreset
extends Row
{
	/// Constructor ///

	public
	FlangerChamberPreset()
	{
		super("Flanger + Chamber");

		scaleConfigs = new ScaleConfig[12];

		// Flanger Controls.

		scaleConfigs[0] = new ScaleConfig("Speed", 0.05f, 4f, 50f, true, false, " Hz", 2);
		scaleConfigs[1] = new PercentConfig("Depth", 5.0f);
		scaleConfigs[2] = new ScaleConfig("Delay", 0.5f, 20f, 50f, true, false, " ms", 1);
		scaleConfigs[3] = new ScaleConfig("Phase", 0f, 180f, 5f, false, false, "", 0);

		// Feed spans -90 to 90, so unlike Speed, Delay and Phase it can go negative.
		scaleConfigs[4] = new ScaleConfig("Feed", -90f, 90f, 5f, false, false, "", 0);
		scaleConfigs[5] = new PercentConfig("Pan", 5.0f);

		// Chamber Controls.

		scaleConfigs[6] = new PreDelayParam("Pre Delay");
		scaleConfigs[7] = new ScaleConfig("Decay", 0.1f, 5f, 50f, true, false, " s", 2);
		scaleConfigs[8] = new ScaleConfig("Size", 2f, 100f, 2f, false, false, "", 2);

		scaleConfigs[9] = new ScaleConfig("Damping", 1f, 20f, 50f, true, false, " Hz", 2);
		scaleConfigs[10] = new LoCutParam();
		scaleConfigs[11] = new PercentConfig("Mix");
	}
}
