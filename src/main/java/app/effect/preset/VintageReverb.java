/*
 * Defines the Vintage Reverb preset row with ten entries. Unlike VintageRoom and Ambience, its
 * Predelay and Hi Cut are inline ScaleConfigs rather than PreDelayParam and HiCutParam.
 */
package app.effect.preset;

import app.eq.curve.param.FilterOptions;
import app.eq.curve.param.LevelParam;
import app.eq.curve.param.LoCutParam;
import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;

public final class VintageReverb extends Row
{
public VintageReverb()
 {
  super("Vintage Reverb") ;
  // Level and low cut reuse LevelParam and LoCutParam. Vintage takes its choices from
  // FilterOptions.shortDivisions, and Front/Rear from a two-name literal array.
  scaleConfigs = new ScaleConfig[]
   {   
    new ScaleConfig ("Predelay", 0, 120, 2, false, false, " ms", 0),
      
    new ScaleConfig ("Decay", 0.4f, 4.5f, 0.1f, false, true, " s", 1),
    
    new PercentConfig ("Modulate"),
    
    new ScaleConfig ("Vintage", FilterOptions.shortDivisions),
    
    new ScaleConfig ("Front/Rear", new String[] {"Front", "Rear"}),
    
    new LevelParam (),
    
    new LoCutParam (),
    
    new ScaleConfig ("Hi Cut", 10000, 20000, 50, true, false, " Hz", 0),
    
    new ScaleConfig ("Lo Multi", 0.5f, 2, 50, true, false, "", 2), 
    
    new ScaleConfig ("Hi Multi", 0.25f, 1, 50, true, false, "", 2),
   };
 }
}
