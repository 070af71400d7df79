/*
 * Builds a six-slot pitch row: semitone and cent offsets, a delay, low and high cut, and mix.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;
import app.eq.curve.param.LoCutParam;

public final class StereoPitchParams extends Row
{
  public StereoPitchParams ()
  {
    super ("Stereo Pitch");
    scaleConfigs = new ScaleConfig[6];
    // Semi spans -12 to 12 and Cents spans -50 to 50, so both are centered on zero.
    scaleConfigs[0] = new ScaleConfig("Semi", -12f, 12f, 1, false, false, "", 0);
    scaleConfigs[1] = new ScaleConfig("Cents", -50f, 50f, 1, false, false, "", 0);
    scaleConfigs[2] = new ScaleConfig("Delay", 1f, 500f, 50f, true, false, " ms", 1);
    scaleConfigs[3] = new LoCutParam();
    // HiCut here is a plain ScaleConfig spanning 2 to 20 kHz rather than a HiCutParam. Slot 3
    // still uses LoCutParam.
    scaleConfigs[4] = new ScaleConfig("HiCut", 2f, 20f, 50f, true, false, " kHz", 1);
    scaleConfigs[5] = new PercentConfig("Mix");
  }

}
