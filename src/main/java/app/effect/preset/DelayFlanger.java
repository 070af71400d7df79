/*
 * Defines the delay + flanger row as 12 parameters. Indices 0 to 5 are the same delay block as in
 * DelayChorus, 6 to 10 set the flanger, and 11 is the mix.
 */
package app.effect.preset;

import app.eq.curve.param.FilterOptions;
import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;

/**
 * Parameter set of the delay + flanger effect
 */
public final class DelayFlanger extends Row {

  /**
   * Creates the delay + flanger parameters
   */
  public DelayFlanger() {
    super("Delay + Flanger");
    scaleConfigs = new ScaleConfig[12];

    scaleConfigs[0] = new ScaleConfig("Time", 1f, 3000f, 1f, false, true, " ms", 0);
    scaleConfigs[1] = new ScaleConfig("Pattern", FilterOptions.noteDivisions);

    scaleConfigs[2] = new ScaleConfig("Feed HiCut", 1f, 20f, 50f, true, false, " Hz", 2);
    scaleConfigs[3] = new PercentConfig("Feedback");
    scaleConfigs[4] = new PercentConfig("XFeed");
    scaleConfigs[5] = new ScaleConfig("Balance", -100f, 100f, 5f, false, false, " %", 0);

    scaleConfigs[6] = new ScaleConfig("Speed", 0.05f, 4f, 50f, true, false, " Hz", 2);
    scaleConfigs[7] = new PercentConfig("Depth", 5f);
    // Delay tops out at 20 ms here, against 50 ms for the chorus Delay in DelayChorus.
    scaleConfigs[8] = new ScaleConfig("Delay", 0.5f, 20f, 50f, true, false, " ms", 1);
    scaleConfigs[9] = new ScaleConfig("Phase", 0f, 180f, 5f, false, false, "", 0);
    // Feed spans -90 to 90, so it takes negative as well as positive settings.
    scaleConfigs[10] = new ScaleConfig("Feed", -90f, 90f, 5f, false, false, "", 0);
    scaleConfigs[11] = new PercentConfig("Mix");

  }

}
