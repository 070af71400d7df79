/*
 * Builds a nine-slot amp row. Eight UnitlessParam controls come first, and an on/off cabinet
 * switch sits at the last index.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.ScaleConfig;
import app.eq.curve.param.FilterOptions;
import app.eq.curve.param.UnitlessParam;

public final class StereoGuitarAmpParams extends Row
{
  public StereoGuitarAmpParams ()
  {
    super ("Stereo Guitar Amp");
    scaleConfigs = new ScaleConfig[9];
    // Every control from index 0 to 7 uses the same UnitlessParam type, so only its label and
    // index tell the controls apart.
    scaleConfigs[0] = new UnitlessParam("Preamp");
    scaleConfigs[1] = new UnitlessParam("Buzz");
    scaleConfigs[2] = new UnitlessParam("Punch");
    scaleConfigs[3] = new UnitlessParam("Crunch");
    scaleConfigs[4] = new UnitlessParam("Drive");
    scaleConfigs[5] = new UnitlessParam("Level");
    scaleConfigs[6] = new UnitlessParam("Low");
    scaleConfigs[7] = new UnitlessParam("High");
    scaleConfigs[8] = new ScaleConfig("Cabinet", FilterOptions.onOffNames);
  }

}
