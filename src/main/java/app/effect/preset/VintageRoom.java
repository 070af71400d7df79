/*
 * Defines the Vintage Room preset row with twelve entries. PreDelayParam is used three times,
 * labelled Rev Delay, ER Left and ER Right.
 */
package app.effect.preset;

import app.eq.curve.param.HiCutParam;
import app.eq.curve.param.LevelParam;
import app.eq.curve.param.LoCutParam;
import app.eq.curve.param.PreDelayParam;
import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;

public final class VintageRoom extends Row
{
public VintageRoom()
 {
  super("Vintage Room") ;
  // Size and Density repeat the arguments of Ambience's Size and Difuse entries. Lo Multi and Hi
  // Multi are identical apart from their labels.
  scaleConfigs = new ScaleConfig[]
   {   
    new PreDelayParam ("Rev Delay"),
      
    new ScaleConfig ("Decay", 0.1f, 20, 50, true, false, " s", 2),
    
    new ScaleConfig ("Size", 2, 100, 2, false, false, "", 0),
    
    new ScaleConfig ("Density", 1, 30, 1, false, false, "", 0), 
    
    new PercentConfig ("ER Level"),
    
    new LevelParam (),
    
    new ScaleConfig ("Lo Multi", 0.1f, 10, 50, true, false, "", 2),
    
    new ScaleConfig ("Hi Multi", 0.1f, 10, 50, true, false, "", 2),
    
    new LoCutParam (),
    
    new HiCutParam (),
    
    new PreDelayParam ("ER Left"),
    
    new PreDelayParam ("ER Right"),
   };
 }
}
