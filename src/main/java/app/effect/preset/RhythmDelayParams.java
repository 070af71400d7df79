/*
 * Describes a delay row with fifteen slots. It holds a base time and gain, feedback with low and
 * high cut filters, and a spread amount. Three taps follow, each a division factor paired with a
 * gain, and the row ends with three on/off switches. The constructor must call super first and
 * then fill every index of the array.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;
import app.eq.curve.param.FilterOptions;
import app.eq.curve.param.HiCutParam;
import app.eq.curve.param.LoCutParam;

public final class RhythmDelayParams extends Row
{
  public RhythmDelayParams ()
  {
    super ("Rhythm Delay");
    // There are fifteen slots, indexes 0 to 14. A new parameter appended at the end leaves every
    // existing index unchanged.
    scaleConfigs = new ScaleConfig[15];
    scaleConfigs[0] = new ScaleConfig("Time", 1f, 3000f, 1f, false, true, " ms", 0);
    scaleConfigs[1] = new PercentConfig("Gain Base", 2);
    scaleConfigs[2] = new PercentConfig("Feedback", 2);
    scaleConfigs[3] = new LoCutParam();
    scaleConfigs[4] = new HiCutParam();
    scaleConfigs[5] = new ScaleConfig("Spread", 0, 6, 1f, false, false, "", 0);
    // Factor and gain alternate from index 6 to 11, so taps A, B and C each take an adjacent pair
    // of slots.
    scaleConfigs[6] = new ScaleConfig("Factor A", FilterOptions.shortDivisions);
    scaleConfigs[7] = new PercentConfig("Gain A", 2);
    scaleConfigs[8] = new ScaleConfig("Factor B", FilterOptions.shortDivisions);
    scaleConfigs[9] = new PercentConfig("Gain B", 2);
    scaleConfigs[10] = new ScaleConfig("Factor C", FilterOptions.shortDivisions);
    scaleConfigs[11] = new PercentConfig("Gain C", 2);
    scaleConfigs[12] = new ScaleConfig("CrossFeed", FilterOptions.onOffNames);
    scaleConfigs[13] = new ScaleConfig("Mono", FilterOptions.onOffNames);
    scaleConfigs[14] = new ScaleConfig("Dry", FilterOptions.onOffNames);
  }

}
