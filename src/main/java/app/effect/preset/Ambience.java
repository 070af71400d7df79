/*
 * Defines the Ambience preset row: a Row labelled "Ambience" whose inherited scaleConfigs array
 * holds ten entries. Four are ScaleConfigs built inline. The rest reuse PreDelayParam, LevelParam,
 * LoCutParam and HiCutParam, plus PercentConfig twice.
 */
package app.effect.preset;

import app.eq.curve.param.HiCutParam;
import app.eq.curve.param.LevelParam;
import app.eq.curve.param.LoCutParam;
import app.eq.curve.param.PreDelayParam;
import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;

public final class Ambience extends Row
{
public Ambience()
 {
  super("Ambience") ;
  // This array is assigned after super returns, so Row's constructor runs before these entries
  // exist. Every class listed must be a ScaleConfig subtype to sit in this array.
  scaleConfigs = new ScaleConfig[]
   {   
    new PreDelayParam ("Pre Delay"),
      
    new ScaleConfig ("Decay", 0.2f, 7.3f, 50, true, true, " s", 2),
    
    new ScaleConfig ("Size", 2, 100, 2, false, false, "", 0),
    
    new ScaleConfig ("Damping", 1, 20, 24, true, false, " kHz", 2), 
    
    new ScaleConfig ("Difuse", 1, 30, 1, false, false, "", 0),
    
    new LevelParam (),
    
    new LoCutParam (),
    
    new HiCutParam (),
    
    new PercentConfig ("Modulate"),
    
    new PercentConfig ("Tail Gain"),
   };
 }
}
