/*
 * Defines the Stereo Xtec EQ5 preset row with nine ScaleConfig entries. Active, Gain and
 * Transformer are built with the same arguments as in StereoXtecEq1.
 */
package app.effect.preset;

import app.eq.curve.param.FilterOptions;
import app.grid.Row;
import app.scale.config.ScaleConfig;

public final class StereoXtecEq5 extends Row
{
public StereoXtecEq5()
 {
  super("Stereo Xtec EQ5") ;
  // The Lo, Mid and Hi selectors offer 5, 11 and 5 names, and each selector is followed by its
  // boost or cut entry.
  scaleConfigs = new ScaleConfig[]
   {   
    new ScaleConfig ("Active", FilterOptions.onOffNames),
    
    new ScaleConfig ("Gain", -12, 12, 0.5f, false, false, " dB", 1),
    
    new ScaleConfig ("Lo Freq", new String[] {"200", "300", "500", "700", "1000"}),
    
    new ScaleConfig ("Lo Boost", 0, 10, 0.1f, false, false, "", 1),
    
    new ScaleConfig ("Mid Freq", new String[] {"200", "300", "500", "700", "1", "1.5", "2", "3", "4", "5", "7"}),
    
    new ScaleConfig ("Mid Cut", 0, 10, 0.1f, false, false, "", 1),
    
    new ScaleConfig ("Hi Freq", new String[] {"1.5", "2", "3", "4", "5"}),
    
    new ScaleConfig ("Hi Boost", 0, 10, 0.1f, false, false, "", 1),
    
    new ScaleConfig ("Transformer", FilterOptions.onOffNames),
   };
 }
}
