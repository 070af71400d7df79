/*
 * Defines the sixteen-slot parameter set for a room reverb row, in the same order as the plate
 * reverb row. It holds timing and size controls, level and cut filters, bass scaling, spread, a
 * Shape control at slot 10, spin, and paired left and right echo times and feedbacks. Each
 * parameter is identified by its slot position, and a change to an index here does not carry over
 * to the plate layout.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;
import app.eq.curve.param.HiCutParam;
import app.eq.curve.param.LevelParam;
import app.eq.curve.param.LoCutParam;
import app.eq.curve.param.PreDelayParam;

public final class RoomReverbParams extends Row
{
  public RoomReverbParams ()
  {
    super ("Room Reverb");
    scaleConfigs = new ScaleConfig[16];
    scaleConfigs[0] = new PreDelayParam("Pre Delay");
    scaleConfigs[1] = new ScaleConfig("Decay", 0.3f, 29f, 50f, true, true, " s", 2);
    // Size reaches 76 here, against 39 in the plate row.
    scaleConfigs[2] = new ScaleConfig("Size", 4f, 76f, 1, false, false, "", 0);
    scaleConfigs[3] = new ScaleConfig("Damping", 1f, 20f, 24f, true, false, " kHz", 2);
    // Diffuse spans 1 to 100 and shows a " %" suffix. The plate row stops at 30 and has no suffix.
    scaleConfigs[4] = new ScaleConfig("Diffuse", 1f, 100f, 1f, false, false, " %", 0);
    scaleConfigs[5] = new LevelParam();
    scaleConfigs[6] = new LoCutParam();
    scaleConfigs[7] = new HiCutParam();
    scaleConfigs[8] = new ScaleConfig("Bass Multi", 0.25f, 4f, 50f, true, false, "", 2);
    scaleConfigs[9] = new ScaleConfig("Spread", 0f, 50f, 1f, false, false, "", 0);
    // Slot 10 holds Shape, spanning 0 to 250, where the plate row puts Attack.
    scaleConfigs[10] = new ScaleConfig("Shape", 0f, 250f, 5f, false, false, "", 0);
    scaleConfigs[11] = new PercentConfig("Spin", 5);
    scaleConfigs[12] = new ScaleConfig("Echo L", 0f, 1200f, 5f, false, false, " ms", 0);
    scaleConfigs[13] = new ScaleConfig("Echo R", 0f, 1200f, 5f, false, false, " ms", 0);
    scaleConfigs[14] = new ScaleConfig("EchoFeed L", -100f, 100f, 2f, false, false, " %", 0);
    scaleConfigs[15] = new ScaleConfig("EchoFeed R", -100f, 100f, 2f, false, false, " %", 0);
  }

}
