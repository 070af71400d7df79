/*
 * Defines a seven-slot imager row. It holds three pan controls, three Shv controls for gain,
 * frequency and Q, and an output level.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.ScaleConfig;
import app.eq.curve.param.LevelParam;

public final class StereoImagerParams extends Row
{
  public StereoImagerParams ()
  {
    super ("Stereo Imager");
    scaleConfigs = new ScaleConfig[7];
    // The three pan slots share the range -100 to 100 with no suffix.
    scaleConfigs[0] = new ScaleConfig("Pan", -100f, 100f, 2f, false, false, "", 0);
    scaleConfigs[1] = new ScaleConfig("M Pan", -100f, 100f, 2f, false, false, "", 0);
    scaleConfigs[2] = new ScaleConfig("St Pan", -100f, 100f, 2f, false, false, "", 0);
    // Shv Gain is one-sided, spanning 0 to 12 dB, unlike the signed pan slots above.
    scaleConfigs[3] = new ScaleConfig("Shv Gain", 0f, 12f, 0.5f, false, false, " dB", 1);
    scaleConfigs[4] = new ScaleConfig("Shv Freq", 100f, 1000f, 50f, true, false, " Hz", 0);
    scaleConfigs[5] = new ScaleConfig("Shv Q", 1f, 10f, 50f, true, false, "", 2);
    scaleConfigs[6] = new LevelParam();
  }

}
