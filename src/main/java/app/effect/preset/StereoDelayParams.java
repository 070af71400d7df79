/*
 * Defines a twelve-slot stereo delay row. It holds mix and time, a three-way mode selector, and
 * left and right division factors with a symmetric offset. Output cut filters follow, then a
 * feedback section with its own cut filters and a feedback amount for each side.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;
import app.scale.config.SymmetricConfig;
import app.eq.curve.param.FilterOptions;
import app.eq.curve.param.HiCutParam;
import app.eq.curve.param.LoCutParam;

public final class StereoDelayParams extends Row
{
  public StereoDelayParams ()
  {
    super ("Stereo Delay");
    scaleConfigs = new ScaleConfig[12];
    scaleConfigs[0] = new PercentConfig("Mix");
    // Time spans 1 to 3000 ms, the same range as the rhythm delay's time slot.
    scaleConfigs[1] = new ScaleConfig("Time", 1f, 3000f, 1f, false, true, " ms", 0);
    scaleConfigs[2] = new ScaleConfig("Mode", new String[]
    {
      "ST", "X", "M"
    });
    scaleConfigs[3] = new ScaleConfig("Factor L", FilterOptions.shortDivisions);
    scaleConfigs[4] = new ScaleConfig("Factor R", FilterOptions.shortDivisions);
    scaleConfigs[5] = new SymmetricConfig("Offset L/R");
    scaleConfigs[6] = new LoCutParam();
    scaleConfigs[7] = new HiCutParam();
    // The feedback filters use the name-taking constructors of the cut parameter classes. This
    // labels them apart from the output pair at slots 6 and 7.
    scaleConfigs[8] = new LoCutParam("Feed LoCut");
    scaleConfigs[9] = new PercentConfig("Feed L");
    scaleConfigs[10] = new PercentConfig("Feed R");
    scaleConfigs[11] = new HiCutParam("Feed HiCut");
  }

}
