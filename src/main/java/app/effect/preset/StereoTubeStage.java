/*
 * Defines the Stereo Tube Stage preset row with ten entries: three PercentConfigs, three
 * LevelParams (one default, two labelled), and four inline ScaleConfigs with Hz or kHz suffixes.
 */
package app.effect.preset;

import app.eq.curve.param.LevelParam;
import app.grid.Row;
import app.scale.config.PercentConfig;
import app.scale.config.ScaleConfig;

public final class StereoTubeStage extends Row
{
public StereoTubeStage()
 {
  super("Stereo Tube Stage") ;
  // Drive passes 5f to PercentConfig, while Even Har and Odd Har use its one-argument form.
  scaleConfigs = new ScaleConfig[]
   {   
    new PercentConfig ("Drive", 5f),
    
    new PercentConfig ("Even Har"),
    
    new PercentConfig ("Odd Har"),
    
    new LevelParam (),
    
    new ScaleConfig ("Locut", 20, 200, 50, true, false, " Hz", 1),
    
    new ScaleConfig ("Hicut", 4, 20, 50, true, false, " kHz", 1),
    
    new LevelParam ("Lo Gain"),
    
    new ScaleConfig ("Lo Freq", 50, 400, 50, true, false, " Hz", 0),
    
    new LevelParam ("Hi Gain"),
    
    new ScaleConfig ("Hi Freq", 1, 10, 50, true, false, " kHz", 1),
   };
 }
}
