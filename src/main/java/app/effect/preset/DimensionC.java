/*
 * Defines the Dimension-C row as seven option lists. It holds an active switch, a mode chosen from
 * the channel names, a dry switch and four numbered switches.
 */
package app.effect.preset;

import app.eq.curve.param.FilterOptions;
import app.grid.Row;
import app.scale.config.ScaleConfig;

/**
 * Parameter set of the Dimension-C effect: on/off switches and a mode
 */
public final class DimensionC extends Row {

  /**
   * Creates the Dimension-C parameters
   */
  public DimensionC() {
    super("Dimension-C");
    scaleConfigs = new ScaleConfig[7];

    scaleConfigs[0] = new ScaleConfig("Active", FilterOptions.onOffNames);
    scaleConfigs[1] = new ScaleConfig("Mode", FilterOptions.channelNames);
    scaleConfigs[2] = new ScaleConfig("Dry", FilterOptions.onOffNames);
    // Switches 1 to 4 sit at indices 3 to 6, and each offers the shared on/off names.
    scaleConfigs[3] = new ScaleConfig("1", FilterOptions.onOffNames);
    scaleConfigs[4] = new ScaleConfig("2", FilterOptions.onOffNames);
    scaleConfigs[5] = new ScaleConfig("3", FilterOptions.onOffNames);
    scaleConfigs[6] = new ScaleConfig("4", FilterOptions.onOffNames);
  }

}
