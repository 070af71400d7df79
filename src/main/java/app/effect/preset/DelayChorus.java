/*
 * Defines the delay + chorus row as 12 parameters. Indices 0 to 5 repeat the delay block of
 * DelayChamber, 6 to 10 set the chorus, and 11 is the mix.
 */
package app.effect.preset;

import app.eq.curve.param.FilterOptions;
import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;

/**
 * Parameter set of the delay + chorus effect
 */
public final class DelayChorus extends Row {

  /**
   * Creates the delay + chorus parameters
   */
  public DelayChorus() {
    super("Delay + Chorus");
    scaleConfigs = new ScaleConfig[12];

    scaleConfigs[0] = new ScaleConfig("Time", 1f, 3000f, 1f, false, true, " ms", 0);
    scaleConfigs[1] = new ScaleConfig("Pattern", FilterOptions.noteDivisions);

    scaleConfigs[2] = new ScaleConfig("Feed HiCut", 1f, 20f, 50f, true, false, " Hz", 2);
    scaleConfigs[3] = new PercentConfig("Feedback");
    scaleConfigs[4] = new PercentConfig("XFeed");
    scaleConfigs[5] = new ScaleConfig("Balance", -100f, 100f, 5f, false, false, " %", 0);

    // These chorus entries match indices 0 to 4 of ChorusChamber value for value, shifted here to
    // start at index 6.
    scaleConfigs[6] = new ScaleConfig("Speed", 0.05f, 4f, 50f, true, false, " Hz", 2);
    scaleConfigs[7] = new PercentConfig("Depth", 5f);
    scaleConfigs[8] = new ScaleConfig("Delay", 0.5f, 50f, 50f, true, false, " ms", 1);
    scaleConfigs[9] = new ScaleConfig("Phase", 0f, 180f, 5f, false, false, "", 0);
    scaleConfigs[10] = new PercentConfig("Wave", 5f);
    // Mix closes the row at index 11, the last slot of the 12-entry array.
    scaleConfigs[11] = new PercentConfig("Mix");

  }

}
