/*
 * Builds a six-slot exciter row: a tuning rate in Hz, four percent amounts and a timbre offset.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;

public final class StereoExciterParams extends Row
{
  public StereoExciterParams ()
  {
    super ("Stereo Exiter");
    scaleConfigs = new ScaleConfig[6];
    scaleConfigs[0] = new ScaleConfig("Tune", 1f, 10f, 50f, true, false, " Hz", 2);
    scaleConfigs[1] = new PercentConfig("Peak");
    scaleConfigs[2] = new PercentConfig("Zero Fill");
    // Timbre is the only slot in this row centered on zero, spanning -50 to 50.
    scaleConfigs[3] = new ScaleConfig("Timbre", -50f, 50f, 2f, false, false, "", 0);
    scaleConfigs[4] = new PercentConfig("Harmonics");
    scaleConfigs[5] = new PercentConfig("Mix");
  }

}
