/*
 * Builds a six-slot row made of four band controls followed by two two-choice selectors.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.ScaleConfig;

public final class StereoDeEsserParams extends Row
{
  public StereoDeEsserParams ()
  {
    super ("Stereo DeEsser");
    scaleConfigs = new ScaleConfig[6];
    // The four band slots share the range 0 to 50 and a blank suffix.
    scaleConfigs[0] = new ScaleConfig("Lo-Band", 0f, 50f, 1f, false, false, "", 1);
    scaleConfigs[1] = new ScaleConfig("Hi-Band", 0f, 50f, 1f, false, false, "", 1);
    scaleConfigs[2] = new ScaleConfig("Lo-Band", 0f, 50f, 1f, false, false, "", 1);
    scaleConfigs[3] = new ScaleConfig("Hi-Band", 0f, 50f, 1f, false, false, "", 1);
    // Each selector's options are built inline, so the first name listed is the first choice.
    scaleConfigs[4] = new ScaleConfig("A", new String[]
    {
      "Female", "Male"
    });
    scaleConfigs[5] = new ScaleConfig("Mode", new String[]
    {
      "Stereo", "M/S"
    });
  }

}
