/*
 * Defines a twelve-slot phaser row. It holds speed, depth, resonance, base, stage count, mix, wave
 * and phase. Env Mod comes next, followed by attack, hold and release times.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;

public final class StereoPhaserParams extends Row
{
  public StereoPhaserParams ()
  {
    super ("Stereo Phaser");
    scaleConfigs = new ScaleConfig[12];
    scaleConfigs[0] = new ScaleConfig("Speed", 0.05f, 5f, 50f, true, true, " Hz", 2);
    scaleConfigs[1] = new PercentConfig("Depth");
    scaleConfigs[2] = new PercentConfig("Reso");
    scaleConfigs[3] = new ScaleConfig("Base", 0, 50f, 2f, false, false, "", 0);
    // Stages spans 2 to 12.
    scaleConfigs[4] = new ScaleConfig("Stages", 2f, 12f, 1f, false, false, "", 0);
    scaleConfigs[5] = new PercentConfig("Mix");
    scaleConfigs[6] = new ScaleConfig("Wave", -50f, 50f, 5f, false, false, "", 0);
    scaleConfigs[7] = new ScaleConfig("Phase", 0f, 180f, 5f, false, false, "", 0);
    // Env Mod spans -100 to 100 percent, so negative amounts are allowed.
    scaleConfigs[8] = new ScaleConfig("Env Mod", -100f, 100f, 5f, false, false, " %", 0);
    scaleConfigs[9] = new ScaleConfig("Attack", 10f, 1000f, 50f, true, false, " ms", 0);
    // Hold reaches 2000 ms, double the 1000 ms ceiling of Attack and Release.
    scaleConfigs[10] = new ScaleConfig("Hold", 1f, 2000f, 50f, true, false, " ms", 0);
    scaleConfigs[11] = new ScaleConfig("Release", 10f, 1000f, 50f, true, false, " ms", 0);
  }

}
