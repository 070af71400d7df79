package app.effect.preset;

import app.grid.Row;
import app.scale.config.ScaleConfig;

/**
 * Two combinator parameter sets of 29 parameters each
 */
public final class DualCombinator extends Row {

  /**
   * Creates both combinator parameter sets
   */
  public DualCombinator() {
    super("Dual Combinator");
    // The two sets sit back to back. The second occupies indices 29 to 57.
    scaleConfigs = new ScaleConfig[58];

    Combinator.addParams(scaleConfigs, 0);
    Combinator.addParams(scaleConfigs, 29);

  }

  @Override
  public boolean isFlagged() {
    return true;
  }

}
