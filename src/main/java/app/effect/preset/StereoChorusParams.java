/*
 * Defines an eleven-slot chorus row. It has one shared speed, separate left and right depth and
 * delay, mix, cut filters, and phase, wave and spread amounts. Each left and right pair sits on
 * adjacent indexes with identical ranges.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;
import app.eq.curve.param.HiCutParam;
import app.eq.curve.param.LoCutParam;

public final class StereoChorusParams extends Row
{
  public StereoChorusParams ()
  {
    super ("Stereo Chorus");
    scaleConfigs = new ScaleConfig[11];
    // Speed spans 0.05 to 5 Hz, the same range the flanger and phaser rows use for their speed
    // slots.
    scaleConfigs[0] = new ScaleConfig("Speed", 0.05f, 5f, 50f, true, true, " Hz", 2);
    scaleConfigs[1] = new PercentConfig("Depth L", 5f);
    scaleConfigs[2] = new PercentConfig("Depth R", 5f);
    // Delay spans 0.5 to 50 ms here, while the flanger row caps its delay at 20.
    scaleConfigs[3] = new ScaleConfig("Delay L", 0.5f, 50f, 50f, true, false, " ms", 1);
    scaleConfigs[4] = new ScaleConfig("Delay R", 0.5f, 50f, 50f, true, false, " ms", 1);
    scaleConfigs[5] = new PercentConfig("Mix");
    scaleConfigs[6] = new LoCutParam();
    scaleConfigs[7] = new HiCutParam();
    scaleConfigs[8] = new ScaleConfig("Phase", 0f, 180f, 5f, false, false, "", 0);
    // Wave and Spread use the same PercentConfig overload, with 5f, as the depth slots.
    scaleConfigs[9] = new PercentConfig("Wave", 5f); 
    scaleConfigs[10] = new PercentConfig("Spread", 5f);
  }

}
