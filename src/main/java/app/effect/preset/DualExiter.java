/*
 * Defines the Dual Exiter row as two blocks of seven parameters. Block A sits at indices 0 to 6
 * and block B at 7 to 13, and their names carry the A or B prefix.
 */
package app.effect.preset;

import app.eq.curve.param.FilterOptions;
import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;

/**
 * Parameters of exciters A and B
 */
public final class DualExiter extends Row {

  /**
   * Creates the parameters of exciters A and B
   */
  public DualExiter() {
    super("Dual Exiter");
    scaleConfigs = new ScaleConfig[14];

    scaleConfigs[0] = new ScaleConfig("A Tune", 1f, 10f, 50f, true, false, " Hz", 2);
    scaleConfigs[1] = new PercentConfig("A Peak");
    scaleConfigs[2] = new PercentConfig("A Zero Fill");
    scaleConfigs[3] = new ScaleConfig("A Timbre", -50f, 50f, 2f, false, false, "", 0);
    scaleConfigs[4] = new PercentConfig("A Harmonics");
    scaleConfigs[5] = new PercentConfig("A Mix");
    scaleConfigs[6] = new ScaleConfig("A Solo", FilterOptions.onOffNames);

    // B repeats A's values entry for entry, so index n and index n + 7 form a pair.
    scaleConfigs[7] = new ScaleConfig("B Tune", 1f, 10f, 50f, true, false, " Hz", 2);
    scaleConfigs[8] = new PercentConfig("B Peak");
    scaleConfigs[9] = new PercentConfig("B Zero Fill");
    scaleConfigs[10] = new ScaleConfig("B Timbre", -50f, 50f, 2f, false, false, "", 0);
    scaleConfigs[11] = new PercentConfig("B Harmonics");
    scaleConfigs[12] = new PercentConfig("B Mix");
    scaleConfigs[13] = new ScaleConfig("B Solo", FilterOptions.onOffNames);

  }

}
