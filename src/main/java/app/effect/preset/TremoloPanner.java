/*
 * Defines the Tremolo / Panner preset row with nine entries. Speed, Phase and Wave are
 * ScaleConfigs, three PercentConfigs are each given 5f, and the last three entries carry a " ms"
 * suffix.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;

public final class TremoloPanner extends Row
{
public TremoloPanner()
 {
  super("Tremolo / Panner") ;
  // Attack and Release share the 10 to 1000 arguments, while Hold is given 1 to 2000.
  scaleConfigs = new ScaleConfig[]
   {   
    new ScaleConfig ("Speed", 0.05f, 5, 50, true, true, " Hz", 2),
    
    new ScaleConfig ("Phase", 0, 180, 5, false, false, "", 0),
    
    new ScaleConfig ("Wave", -50, 50, 5, false, false, "", 0),
    
    new PercentConfig ("Depth", 5f),
    
    new PercentConfig ("Env Speed", 5f),
    
    new PercentConfig ("Env Depth", 5f),
    
    new ScaleConfig ("Attack", 10, 1000, 50, true, false, " ms", 0),
    
    new ScaleConfig ("Hold", 1, 2000, 50, true, false, " ms", 0),
    
    new ScaleConfig ("Release", 10, 1000, 50, true, false, " ms", 0),
   };
 }
}
