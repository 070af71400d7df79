/*
 * Lays out two identical four-slot sections, A at indexes 0 to 3 and B at 4 to 7. Each section has
 * an active switch, two controls and a gain.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.ScaleConfig;
import app.eq.curve.param.FilterOptions;

public final class SoundMaxerParams extends Row
{
  public SoundMaxerParams ()
  {
    super ("Sound Maxer");
    scaleConfigs = new ScaleConfig[8];
    scaleConfigs[0] = new ScaleConfig("A: Active", FilterOptions.onOffNames);
    // Uses the shorter ScaleConfig overload that takes two numbers and an empty suffix. The
    // contour and process slots in both sections share it.
    scaleConfigs[1] = new ScaleConfig("A: Lo Contour", 10f, 0.1f, "");
    scaleConfigs[2] = new ScaleConfig("A: Process", 10f, 0.1f, "");
    // Gain spans -12 to 12 dB, the same as slot 7 in section B.
    scaleConfigs[3] = new ScaleConfig("A: Gain", -12f, 12f, 0.5f, false, false, " dB", 1);
    scaleConfigs[4] = new ScaleConfig("B: Active", FilterOptions.onOffNames);
    scaleConfigs[5] = new ScaleConfig("B: Lo Contour", 10f, 0.1f, "");
    scaleConfigs[6] = new ScaleConfig("B: Process", 10f, 0.1f, "");
    scaleConfigs[7] = new ScaleConfig("B: Gain", -12f, 12f, 0.5f, false, false, " dB", 1);
  }

}
