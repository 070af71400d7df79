/*
 * Defines the chorus + chamber row as 12 parameters. Indices 0 to 5 set the chorus part, 6 to 10
 * the chamber part, and 11 is a shared mix percentage.
 */
package app.effect.preset;

import app.eq.curve.param.LoCutParam;
import app.eq.curve.param.PreDelayParam;
import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;

/**
 * Parameter set of the chorus + chamber effect
 */
public final class ChorusChamber extends Row {

  /**
   * Creates the chorus + chamber parameters
   */
  public ChorusChamber() {
    super("Chorus + Chamber");
    // Twelve entries, one for each assignment below; the order of assignment fixes each
    // parameter's index.
    scaleConfigs = new ScaleConfig[12];

    scaleConfigs[0] = new ScaleConfig("Speed", 0.05f,  4f, 50f, true, false, " Hz", 2);
    scaleConfigs[1] = new PercentConfig("Depth", 5f);
    scaleConfigs[2] = new ScaleConfig("Delay", 0.5f,  50f, 50f, true, false, " ms", 1);
    scaleConfigs[3] = new ScaleConfig("Phase", 0f,  180f, 5f, false, false, "", 0);
    scaleConfigs[4] = new PercentConfig("Wave", 5f);
    scaleConfigs[5] = new PercentConfig("Pan", 5f);

    scaleConfigs[6] = new PreDelayParam("Pre Delay");
    scaleConfigs[7] = new ScaleConfig("Decay", 0.1f, 5f, 50f, true, false, " s", 2);
    scaleConfigs[8] = new ScaleConfig("Size", 2f, 100f, 2f, false, false, "", 2);
    scaleConfigs[9] = new ScaleConfig("Damping", 1f, 20f, 50f, true, false, " Hz", 2);
    scaleConfigs[10] = new LoCutParam();
    // Mix uses the PercentConfig constructor without a second value, unlike Depth, Wave and Pan
    // above.
    scaleConfigs[11] = new PercentConfig("Mix");

  }

}
