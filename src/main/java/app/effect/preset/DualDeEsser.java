package app.effect.preset;

import app.grid.Row;
import app.scale.config.ScaleConfig;

/**
 * Parameter set of the dual de-esser, channels A and B
 */
public final class DualDeEsser extends Row {

  /**
   * Creates the dual de-esser parameters
   */
  public DualDeEsser() {
    super("Dual DeEsser");
    // The labels repeat at indices 0–1 and 2–3, so only the index tells the band pairs apart.
    scaleConfigs = new ScaleConfig[6];

    scaleConfigs[0] = new ScaleConfig("Lo-Band", 50f, 1f, "");
    scaleConfigs[1] = new ScaleConfig("Hi-Band", 50f, 1f, "");
    scaleConfigs[2] = new ScaleConfig("Lo-Band", 50f, 1f, "");
    scaleConfigs[3] = new ScaleConfig("Hi-Band", 50f, 1f, "");
    // Each of A and B chooses between "Female" and "Male".
    scaleConfigs[4] = new ScaleConfig("A", new String[]{"Female", "Male"});
    scaleConfigs[5] = new ScaleConfig("B", new String[]{"Female", "Male"});
  }

  @Override
  public boolean isFlagged() {
    return true;
  }

}
