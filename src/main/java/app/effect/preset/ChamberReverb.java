/*
 * Builds the fixed parameter list for the chamber reverb row. The constructor names the row and
 * fills a 16-entry scaleConfigs array in a set order, so each index is that parameter's position
 * on the row.
 */
package app.effect.preset;

import app.eq.curve.param.HiCutParam;
import app.eq.curve.param.LevelParam;
import app.eq.curve.param.LoCutParam;
import app.eq.curve.param.PreDelayParam;
import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;

/**
 * Creates the default chamber reverb
 */
public final class ChamberReverb extends Row {

  /**
   * Creates the default chamber reverb
   */
  public ChamberReverb() {
    super("Chamber Reverb");
    // The length 16 matches the assignments 0 to 15 below; a longer array would leave null
    // entries.
    scaleConfigs = new ScaleConfig[16];

    scaleConfigs[0] = new PreDelayParam("Pre Delay");
    scaleConfigs[1] = new ScaleConfig("Decay", 0.3f, 29f, 50f, true, true, " s", 2);
    scaleConfigs[2] = new ScaleConfig("Size", 4f, 76f, 1f, false, false, "m", 0);
    scaleConfigs[3] = new ScaleConfig("Damping", 1f, 20f, 24f, true, false, " kHz", 2);
    scaleConfigs[4] = new ScaleConfig("Diffuse", 1f, 100f, 1f, false, false, " %", 0);
    scaleConfigs[5] = new LevelParam();

    // Indices 6 and 7 hold the low and high cut filters, built with their default constructors.
    scaleConfigs[6] = new LoCutParam();
    scaleConfigs[7] = new HiCutParam();

    scaleConfigs[8] = new ScaleConfig("Bass Multi", 0.25f, 4f, 50f, true, false, "", 2);
    scaleConfigs[9] = new ScaleConfig("Spread", 0f, 50f, 1f, false, false, "", 0);
    scaleConfigs[10] = new ScaleConfig("Shape", 0f, 250f, 5f, false, false, "", 0);
    scaleConfigs[11] = new PercentConfig("Spin", 5f);

    // Indices 12 to 15 come in left/right pairs: the two reflection times first, then the two
    // reflection gains.
    scaleConfigs[12] = new ScaleConfig("Refl L", 0f, 1200f, 5f, false, false, " ms", 0);
    scaleConfigs[13] = new ScaleConfig("Refl R", 0f, 1200f, 5f, false, false, " ms", 0);
    scaleConfigs[14] = new PercentConfig("Refl Gain L", 2f);
    scaleConfigs[15] = new PercentConfig("Refl Gain R", 2f);

  }

}
