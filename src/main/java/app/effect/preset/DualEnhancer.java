/*
 * Defines the dual enhancer row as two identical blocks of eight parameters each. The first block
 * sits at indices 0 to 7 and the second at 8 to 15, with the same names and ranges in both.
 */
package app.effect.preset;

import app.eq.curve.param.FilterOptions;
import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;

/**
 * Two enhancer parameter sets of eight parameters each
 */
public final class DualEnhancer extends Row {

  /**
   * Creates both enhancer parameter sets
   */
  public DualEnhancer() {
    super("Dual Enhancer");
    scaleConfigs = new ScaleConfig[16];

    // Each block runs output gain, then the bass, mid and high settings, and ends with a solo
    // switch. Index n and index n + 8 therefore describe the same control in the two blocks.
    scaleConfigs[0] = new ScaleConfig("Out Gain", -12f, 12f, 0.5f, false, false, " dB", 1);
    scaleConfigs[1] = new PercentConfig("Bass Gain");
    scaleConfigs[2] = new ScaleConfig("Bass Freq", 1f, 50f, 1f, false, false, "", 0);
    scaleConfigs[3] = new PercentConfig("Mid Gain");
    scaleConfigs[4] = new ScaleConfig("Mid Q", 1f, 50f, 1f, false, false, "", 0);
    scaleConfigs[5] = new PercentConfig("Hi Gain");
    scaleConfigs[6] = new ScaleConfig("Hi Freq", 1f, 50f, 1f, false, false, "", 0);
    scaleConfigs[7] = new ScaleConfig("Solo", FilterOptions.onOffNames);

    // The second block starts at 8; changing one block without the other breaks the n / n + 8
    // pairing.
    scaleConfigs[8] = new ScaleConfig("Out Gain", -12f, 12f, 0.5f, false, false, " dB", 1);
    scaleConfigs[9] = new PercentConfig("Bass Gain");
    scaleConfigs[10] = new ScaleConfig("Bass Freq", 1f, 50f, 1f, false, false, "", 0);
    scaleConfigs[11] = new PercentConfig("Mid Gain");
    scaleConfigs[12] = new ScaleConfig("Mid Q", 1f, 50f, 1f, false, false, "", 0);
    scaleConfigs[13] = new PercentConfig("Hi Gain");
    scaleConfigs[14] = new ScaleConfig("Hi Freq", 1f, 50f, 1f, false, false, "", 0);
    scaleConfigs[15] = new ScaleConfig("Solo", FilterOptions.onOffNames);

  }

}
