/*
 * Builds a two-channel row of eighteen controls: slots 0 to 8 for one channel and 9 to 17 for the
 * other. Each half has five unitless stage controls, three unitless level and tone controls, and a
 * cabinet on/off switch.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.ScaleConfig;
import app.eq.curve.param.FilterOptions;
import app.eq.curve.param.UnitlessParam;

public final
class DualGuitarAmpPreset
extends Row
{
	/// Constructor ///

	public
	DualGuitarAmpPreset()
	{
		super("Dual Guitar Amp");

		scaleConfigs = new ScaleConfig[18];

		// Channel A.

		scaleConfigs[0] = new UnitlessParam("Preamp");
		scaleConfigs[1] = new UnitlessParam("Buzz");
		scaleConfigs[2] = new UnitlessParam("Punch");
		scaleConfigs[3] = new UnitlessParam("Crunch");
		scaleConfigs[4] = new UnitlessParam("Drive");

		scaleConfigs[5] = new UnitlessParam("Level");
		scaleConfigs[6] = new UnitlessParam("Low");
		scaleConfigs[7] = new UnitlessParam("High");

		// Labels repeat across the channels with no prefix, so slot k and slot k+9 share a name,
		// and only the index shows which channel a control belongs to.
		scaleConfigs[8] = new ScaleConfig("Cabinet", FilterOptions.onOffNames);

		// Channel B.

		scaleConfigs[9] = new UnitlessParam("Preamp");
		scaleConfigs[10] = new UnitlessParam("Buzz");
		scaleConfigs[11] = new UnitlessParam("Punch");
		scaleConfigs[12] = new UnitlessParam("Crunch");
		scaleConfigs[13] = new UnitlessParam("Drive");

		scaleConfigs[14] = new UnitlessParam("Level");
		scaleConfigs[15] = new UnitlessParam("Low");
		scaleConfigs[16] = new UnitlessParam("High");

		scaleConfigs[17] = new ScaleConfig("Cabinet", FilterOptions.onOffNames);
	}
}
