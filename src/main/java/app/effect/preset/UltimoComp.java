/*
 * Defines the Ultimo Comp preset row with six entries: an on/off switch, identical In Gain and Out
 * Gain entries, identical Attack and Release entries, and a Ratio chosen from five names.
 */
package app.effect.preset;

import app.eq.curve.param.FilterOptions;
import app.grid.Row;
import app.scale.config.ScaleConfig;

public final class UltimoComp extends Row
{
public UltimoComp()
 {
  super("Ultimo Comp") ;
  scaleConfigs = new ScaleConfig[]
   {   
    new ScaleConfig ("Active", FilterOptions.onOffNames),
    
    new ScaleConfig ("In Gain", -48, 0, 1, false, false, " dB", 0),
    
    new ScaleConfig ("Out Gain", -48, 0, 1, false, false, " dB", 0),
    
    new ScaleConfig ("Attack", 1, 7, 0.5f, false, false, "", 1),
    
    new ScaleConfig ("Release", 1, 7, 0.5f, false, false, "", 1),
    
    new ScaleConfig ("Ratio", new String[] {"4", "8", "12", "20", "All"}),
   };
 }
}
