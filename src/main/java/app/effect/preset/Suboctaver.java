/*
 * Defines the Suboctaver preset row as two five-entry blocks, A then B, built with identical
 * arguments. Each block holds an on/off switch, a range from FilterOptions.levelNames, and three
 * PercentConfigs given 2f.
 */
package app.effect.preset;

import app.eq.curve.param.FilterOptions;
import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;

public final class Suboctaver extends Row
{
public Suboctaver()
 {
  super("Suboctaver") ;
  // Block B starts at index 5, so an entry's counterpart in the other block lies five positions
  // away.
  scaleConfigs = new ScaleConfig[]
   {
    new ScaleConfig ("A: Active", FilterOptions.onOffNames),
    
    new ScaleConfig ("A: Range", FilterOptions.levelNames),
    
    new PercentConfig ("A: Dry", 2f),
    
    new PercentConfig ("A: Octave -1", 2f),
    
    new PercentConfig ("A: Octave -2", 2f),
        
    new ScaleConfig ("B: Active", FilterOptions.onOffNames),
    
    new ScaleConfig ("B: Range", FilterOptions.levelNames),
    
    new PercentConfig ("B: Dry", 2f),
    
    new PercentConfig ("B: Octave -1", 2f),
    
    new PercentConfig ("B: Octave -2", 2f),
   };
 }
}
