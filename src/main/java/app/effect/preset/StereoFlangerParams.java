/*
 * Defines a twelve-slot flanger row that follows the chorus layout through slot 8. It then adds a
 * feedback section with its own cut filters and a signed feedback amount.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;
import app.eq.curve.param.HiCutParam;
import app.eq.curve.param.LoCutParam;

public final class StereoFlangerParams extends Row
{
  public StereoFlangerParams ()
  {
    super ("Stereo Flanger");
    scaleConfigs = new ScaleConfig[12];
    scaleConfigs[0] = new ScaleConfig("Speed", 0.05f, 5f, 50f, true, true, " Hz", 2);
    scaleConfigs[1] = new PercentConfig("Depth L", 5f);
    scaleConfigs[2] = new PercentConfig("Depth R", 5f);
    // Delay spans 0.5 to 20 ms, narrower than the chorus row's 50.
    scaleConfigs[3] = new ScaleConfig("Delay L", 0.5f, 20f, 50f, true, false, " ms", 2);
    scaleConfigs[4] = new ScaleConfig("Delay R", 0.5f, 20f, 50f, true, false, " ms", 2);
    scaleConfigs[5] = new PercentConfig("Mix");
    scaleConfigs[6] = new LoCutParam();
    scaleConfigs[7] = new HiCutParam();
    scaleConfigs[8] = new ScaleConfig("Phase", 0f, 180f, 5f, false, false, "", 0);
    // The named LoCutParam and HiCutParam instances keep the feedback filters labeled apart from
    // the output filters at slots 6 and 7.
    scaleConfigs[9] = new LoCutParam("Feed LoCut");
    scaleConfigs[10] = new HiCutParam("Feed HiCut");
    // Feed spans -90 to 90 percent, so negative amounts are allowed.
    scaleConfigs[11] = new ScaleConfig("Feed", -90f, 90f, 5f, false, false, " %", 0);
  }

}
