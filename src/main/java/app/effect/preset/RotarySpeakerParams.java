/*
 * Sets up an eight-slot rotary speaker row. It holds two speed rates, acceleration, distance,
 * balance and mix, followed by a stop switch and a two-choice speed selector.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;
import app.eq.curve.param.FilterOptions;

public final class RotarySpeakerParams extends Row
{
  public RotarySpeakerParams ()
  {
    super ("Rotary Speaker");
    scaleConfigs = new ScaleConfig[8];
    // The Lo Speed range of 0.1 to 4 Hz overlaps the Hi Speed range of 2 to 10 Hz between 2 and 4.
    scaleConfigs[0] = new ScaleConfig("Lo Speed", 0.1f, 4f, 50f, true, true, " Hz", 2);
    scaleConfigs[1] = new ScaleConfig("Hi Speed", 2f, 10f, 50f, true, true, " Hz", 2);
    scaleConfigs[2] = new PercentConfig("Accelerate");
    scaleConfigs[3] = new PercentConfig("Distance");
    scaleConfigs[4] = new ScaleConfig("Balance", -100f, 100f, 5f, false, false, " %", 0);
    scaleConfigs[5] = new PercentConfig("Mix");
    scaleConfigs[6] = new ScaleConfig("Stop", FilterOptions.onOffNames);
    // The choice list is built inline in the order Slow then Fast, and its positions follow that
    // order.
    scaleConfigs[7] = new ScaleConfig("S/F", new String[]
    {
      "Slow", "Fast"
    });
  }

}
