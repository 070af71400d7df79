/*
 * Defines the sixteen-slot parameter set for a plate reverb row. It starts with pre-delay, decay,
 * size, damping and diffusion, then level and cut filters, bass scaling, spread, attack and spin.
 * It ends with left and right echo times and their feedback amounts. The layout matches the room
 * reverb row slot for slot, except for the size range, the diffusion range and slot 10.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;
import app.eq.curve.param.HiCutParam;
import app.eq.curve.param.LevelParam;
import app.eq.curve.param.LoCutParam;
import app.eq.curve.param.PreDelayParam;

public final class RichPlateReverbParams extends Row
{
  public RichPlateReverbParams ()
  {
    super ("Rich Plate Reverb");
    scaleConfigs = new ScaleConfig[16];
    scaleConfigs[0] = new PreDelayParam("Pre Delay");
    // Decay spans 0.3 to 29 with the suffix " s". Both boolean flags are true here, unlike Size
    // just below.
    scaleConfigs[1] = new ScaleConfig("Decay", 0.3f, 29f, 50f, true, true, " s", 2);
    // Size spans 4 to 39 here, while the room reverb row allows up to 76.
    scaleConfigs[2] = new ScaleConfig("Size", 4f, 39f, 1, false, false, "", 0);
    scaleConfigs[3] = new ScaleConfig("Damping", 1f, 20f, 24f, true, false, " kHz", 2);
    scaleConfigs[4] = new ScaleConfig("Diffuse", 1f, 30f, 1f, false, false, "", 0);
    scaleConfigs[5] = new LevelParam();
    scaleConfigs[6] = new LoCutParam();
    scaleConfigs[7] = new HiCutParam();
    scaleConfigs[8] = new ScaleConfig("Bass Multi", 0.25f, 4f, 50f, true, false, "", 2);
    scaleConfigs[9] = new ScaleConfig("Spread", 0f, 50f, 1f, false, false, "", 0);
    scaleConfigs[10] = new ScaleConfig("Attack", 0f, 100f, 2f, false, false, "", 0);
    scaleConfigs[11] = new PercentConfig("Spin", 5);
    scaleConfigs[12] = new ScaleConfig("Echo L", 0f, 1200f, 5f, false, false, " ms", 0);
    scaleConfigs[13] = new ScaleConfig("Echo R", 0f, 1200f, 5f, false, false, " ms", 0);
    // The echo feedback slots span -100 to 100, so negative values are allowed. The echo time
    // slots above start at 0.
    scaleConfigs[14] = new ScaleConfig("EchoFeed L", -100f, 100f, 2f, false, false, " %", 0);
    scaleConfigs[15] = new ScaleConfig("EchoFeed R", -100f, 100f, 2f, false, false, " %", 0);
  }

}
