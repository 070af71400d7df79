/*
 * Defines the delay + chamber row as 12 parameters. Indices 0 to 5 describe the delay, 6 to 10 the
 * chamber, and 11 is the mix percentage.
 */
package app.effect.preset;

import app.eq.curve.param.FilterOptions;
import app.eq.curve.param.LoCutParam;
import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;

/**
 * Creates the preset
 */
public final class DelayChamber extends Row {

  /**
   * Creates the preset
   */
  public DelayChamber() {
    super("Delay + Chamber");
    scaleConfigs = new ScaleConfig[12];

    scaleConfigs[0] = new ScaleConfig("Time", 1f, 3000f, 1f, false, true, " ms", 0);
    // Pattern takes its choices from the shared note division list instead of a numeric range.
    scaleConfigs[1] = new ScaleConfig("Pattern", FilterOptions.noteDivisions);

    scaleConfigs[2] = new ScaleConfig("Feed HiCut", 1f, 20f, 50f, true, false, " Hz", 2);
    scaleConfigs[3] = new PercentConfig("Feedback");
    scaleConfigs[4] = new PercentConfig("XFeed");
    scaleConfigs[5] = new ScaleConfig("Balance", -100f, 100f, 5f, false, false, " %", 0);

    // Pre Delay here is a plain ScaleConfig from 0 to 200 ms, rather than the PreDelayParam used
    // in ChamberReverb and ChorusChamber.
    scaleConfigs[6] = new ScaleConfig("Pre Delay", 0f, 200f, 2f, false, false, " ms", 0);
    scaleConfigs[7] = new ScaleConfig("Decay", 0.1f, 5f, 50f, true, false, " s", 2);
    scaleConfigs[8] = new ScaleConfig("Size", 2f, 100f, 2f, false, false, "", 2);
    scaleConfigs[9] = new ScaleConfig("Damping", 1f, 20f, 50f, true, false, " Hz", 2);
    scaleConfigs[10] = new LoCutParam();
    scaleConfigs[11] = new PercentConfig("Mix");

  }

}
