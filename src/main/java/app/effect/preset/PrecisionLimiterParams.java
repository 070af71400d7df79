/*
 * Builds the parameter layout for a limiter row. The constructor passes the row name to Row first,
 * then fills the inherited scaleConfigs array one slot at a time: gain, squeeze, knee, timing and
 * two on/off switches. Each parameter is identified only by its array position, so the existing
 * indexes must stay stable.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;
import app.eq.curve.param.FilterOptions;

public final class PrecisionLimiterParams extends Row
{
  public PrecisionLimiterParams ()
  {
    super ("Percision Limiter");
    // The length 8 must match the assignments below. An extra assignment throws
    // ArrayIndexOutOfBoundsException, and a missing one leaves a null slot.
    scaleConfigs = new ScaleConfig[8];
    scaleConfigs[0] = new ScaleConfig("Input Gain", 0f, 18f, 0.5f, false, false, " dB", 1);
    // defaultFraction is set after construction, so it replaces whatever ScaleConfig assigned.
    // Both gain slots get the same treatment.
    scaleConfigs[0].defaultFraction = 0f;
    scaleConfigs[1] = new ScaleConfig("Out Gain", -18f, 0f, 0.5f, false, false, " dB", 1);
    scaleConfigs[1].defaultFraction = 0f;
    scaleConfigs[2] = new PercentConfig("Squeeze");
    scaleConfigs[3] = new ScaleConfig("Knee", 0f, 10f, 1f, false, false, " dB", 0);
    scaleConfigs[4] = new ScaleConfig("Attack", 0.05f, 1f, 50f, true, false, " ms", 2);
    scaleConfigs[5] = new ScaleConfig("Release", 20f, 2000f, 50f, true, false, " ms", 0);
    scaleConfigs[6] = new ScaleConfig("Stereo Link", FilterOptions.onOffNames);
    scaleConfigs[7] = new ScaleConfig("Auto Gain", FilterOptions.onOffNames);
  }

}
