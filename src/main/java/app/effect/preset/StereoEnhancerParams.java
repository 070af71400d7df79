/*
 * Builds a nine-slot enhancer row. It has output gain and spread, then three bands that each pair
 * a percent gain with a setting from 1 to 50, and a solo switch.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;
import app.eq.curve.param.FilterOptions;

public final class StereoEnhancerParams extends Row
{
  public StereoEnhancerParams ()
  {
    super ("Stereo Enhancer");
    scaleConfigs = new ScaleConfig[9];
    // Out Gain spans -12 to 12 dB in a single slot. The limiter row instead uses two one-sided
    // gain ranges.
    scaleConfigs[0] = new ScaleConfig("Out Gain", -12f, 12f, 0.5f, false, false, " dB", 1);
    scaleConfigs[1] = new PercentConfig("Spread");
    scaleConfigs[2] = new PercentConfig("Bass Gain");
    // Bass Freq, Mid Q and Hi Freq all span 1 to 50 with no suffix.
    scaleConfigs[3] = new ScaleConfig("Bass Freq", 1f, 50f, 1f, false, false, "", 0);
    scaleConfigs[4] = new PercentConfig("Mid Gain");
    scaleConfigs[5] = new ScaleConfig("Mid Q", 1f, 50f, 1f, false, false, "", 0);
    scaleConfigs[6] = new PercentConfig("Hi Gain");
    scaleConfigs[7] = new ScaleConfig("Hi Freq", 1f, 50f, 1f, false, false, "", 0);
    scaleConfigs[8] = new ScaleConfig("Solo", FilterOptions.onOffNames);
  }

}
