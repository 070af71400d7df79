/*
 * Defines the combinator parameter layout once, in addParams, so it can be written at any offset
 * of a larger array. The constructor uses it to fill a single 29-entry row at offset 0.
 */
package app.effect.preset;

import app.eq.curve.param.FilterOptions;
import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;

/**
 * Parameter set of the combinator effect
 */
public final class Combinator extends Row {

  /**
   * Creates the combinator parameters
   */
  public Combinator() {
    super("Combinator");
    scaleConfigs = new ScaleConfig[29];

    addParams(scaleConfigs, 0);
  }

  /**
   * Fills the 29 combinator parameters starting at the given offset
   */
  public static void addParams(final ScaleConfig[] scaleConfigs, final int page) {
    // The page argument is an index offset, not a page number: every entry lands at page + n, so
    // the array needs at least page + 29 slots.
    scaleConfigs[page] = new ScaleConfig("Active", FilterOptions.onOffNames);

    scaleConfigs[page + 1] = new ScaleConfig("Band Solo", 0f, 5f, 1f, false, false, "", 0);
    
    scaleConfigs[page + 2] = new PercentConfig("Mix");

    scaleConfigs[page + 3] = new ScaleConfig("Attack", 0f, 19f, 1f, false, false, "", 0);
    scaleConfigs[page + 4] = new ScaleConfig("Release", 20f, 3000f, 50f, true, false, " ms", 0);
    scaleConfigs[page + 5] = new ScaleConfig("Auto Rel.", FilterOptions.onOffNames);

    scaleConfigs[page + 6] = new ScaleConfig("SBC", 1f, 10f, 1f, false, false, "", 0);
    scaleConfigs[page + 7] = new ScaleConfig("SBC", FilterOptions.onOffNames);

    scaleConfigs[page + 8] = new ScaleConfig("X-Over", -50f, 50f, 1f, false, false, "", 0);

    scaleConfigs[page + 9] = new ScaleConfig("Filter", 0f, 1f, 1f, false, false, "", 0);

    // Ratio is a list of 14 labels rather than a numeric range; its last choice is a text label,
    // not a number.
    String[] scale = {"1.1", "1.2", "1.3", "1.5", "1.7", "2", "2.5", "3", "3.5", "4", "5", "7", "10", "Lim"};
    scaleConfigs[page + 10] = new ScaleConfig("Ratio", scale);
    scaleConfigs[page + 11] = new ScaleConfig("Thr", -40f, 0f, 0.5f, false, false, " dB", 1);
    scaleConfigs[page + 12] = new ScaleConfig("Gain", -10f, 10f, 0.5f, false, false, " dB", 1);

    // i steps 0, 3, 6, 9, 12, so five groups of threshold, gain and bypass fill offsets 13 to 27;
    // for i = 12 they land at 25, 26 and 27.
    for (int i = 0; i < 15; i += 3) {
      scaleConfigs[page + 13 + i] = new ScaleConfig("Thr ", -10f, 10f, 0.5f, false, false, " dB", 1);
      scaleConfigs[page + 14 + i] = new ScaleConfig("Gain", -10f, 10f, 0.5f, false, false, " dB", 1);
      scaleConfigs[page + 15 + i] = new ScaleConfig("Bypass", FilterOptions.onOffNames);
    }

    // Offset 28 is the last entry written, which is why callers size the array to 29 per set.
    scaleConfigs[page + 28] = new ScaleConfig("Peak Meter", FilterOptions.onOffNames);

  }

}
