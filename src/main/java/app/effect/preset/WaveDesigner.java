/*
 * Defines the Wave Designer preset row as two identical three-entry blocks, A then B. Each block
 * holds attack and sustain entries with a " %" suffix and a gain entry with a " dB" suffix.
 */
package app.effect.preset;

import app.grid.Row;
import app.scale.config.ScaleConfig;

public final class WaveDesigner extends Row
{
public WaveDesigner()
 {
  super("Wave Designer") ;
  scaleConfigs = new ScaleConfig[]
   {   
    new ScaleConfig ("Attack A", -100, 100, 2, false, false, " %", 0),
    
    new ScaleConfig ("Sustain A", -100, 100, 2, false, false, " %", 0),
    
    new ScaleConfig ("Gain A", -24, 24, 0.5f, false, false, " dB", 1),

    new ScaleConfig ("Attack B", -100, 100, 2, false, false, " %", 0),
    
    new ScaleConfig ("Sustain B", -100, 100, 2, false, false, " %", 0),
    
    new ScaleConfig ("Gain B", -24, 24, 0.5f, false, false, " dB", 1),
    };
 }
}
