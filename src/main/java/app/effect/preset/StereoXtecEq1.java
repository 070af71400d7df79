/*
 * Defines the Stereo Xtec EQ1 preset row as eleven ScaleConfig entries built with two constructor
 * forms. A numeric form covers gain, boost, attenuation and width. A name-list form covers the
 * on/off switches and the stepped selectors.
 */
package app.effect.preset;

import app.eq.curve.param.FilterOptions;
import app.grid.Row;
import app.scale.config.ScaleConfig;

public final class StereoXtecEq1 extends Row
{
public StereoXtecEq1()
 {
  super("Stereo Xtec EQ1") ;
  // Name-list entries take their choices from FilterOptions.onOffNames or from literal String
  // arrays of 4, 7 and 3 names.
  scaleConfigs = new ScaleConfig[]
   {   
    new ScaleConfig ("Active", FilterOptions.onOffNames),
    
    new ScaleConfig ("Gain", -12, 12, 0.5f, false, false, " dB", 1),
    
    new ScaleConfig ("Lo Boost", 0, 10, 0.1f, false, false, "", 1),
    
    new ScaleConfig ("Lo Freq", new String[] {"20", "30", "60", "100"}),
    
    new ScaleConfig ("Lo Att", 0, 10, 0.1f, false, false, "", 1),
    
    new ScaleConfig ("Hi Width", 0, 10, 0.1f, false, false, "", 1),
    
    new ScaleConfig ("Hi Boost", 0, 10, 0.1f, false, false, "", 1),
    
    new ScaleConfig ("Hi Freq", new String[] {"3k", "4k", "5k", "8k", "10k", "12k", "16k"}),
    
    new ScaleConfig ("Hi Att", 0, 10, 0.1f, false, false, "", 1),
    
    new ScaleConfig ("Att Select", new String[] {"5k", "10k", "20k"}),
    
    new ScaleConfig ("Transformer", FilterOptions.onOffNames),
   };
 }
}
