/*
 * Builds a fresh preset row for a group and column index pair, with shorter column lists than
 * EffectFactory. Groups below 4 use 39 indices (0 to 38), and every other group uses 20 (0 to 19).
 * Control flow matches EffectFactory: one switch per group range, the column index stored in the
 * built row's columnCount, and null for an index with no case.
 */
package app.effect.preset;

import app.grid.Row;
import app.grid.RowFactory;

public final class LegacyEffectFactory implements RowFactory
{
@Override public final Row createRow (int groupIndex, int columnIndex)
 {
  Row row = null ;
  
  // Group numbers below 4, negative ones included, select the first list; 4 and above select the
  // second.
  if (groupIndex < 4)
   {
    // Example: columnIndex 4 gives Ambience here, while EffectFactory builds Ambience at 1 and a
    // Combinator at 4, so a column index means a different row in each factory.
    switch (columnIndex)
     {                                            
      case 0: row = new HallReverb () ; break ;
      case 1: row = new PlateReverb () ; break ;
      case 2: row = new VintageReverb () ; break ;
      case 3: row = new VintageRoom () ; break ;
      case 4: row = new Ambience () ; break ;
      case 5: row = new GatedReverb () ; break ;
      case 6: row = new ReverseReverb () ; break ;
      case 7: row = new StereoDelayParams () ; break ;
      case 8: row = new TripleTapDelay () ; break ;
      case 9: row = new StereoChorusParams () ; break ;
      case 10: row = new StereoFlangerParams () ; break ;
      case 11: row = new StereoPhaserParams () ; break ;
      case 12: row = new MoodFilter () ; break ;
      case 13: row = new RotarySpeakerParams () ; break ;
      case 14: row = new TremoloPanner () ; break ;
      case 15: row = new DelayChamber () ; break ;
      case 16: row = new ChorusChamber () ; break ;
      case 17: row = new FlangerChamberPreset () ; break ;
      case 18: row = new DelayChorus () ; break ;
      case 19: row = new DelayFlanger () ; break ;
      case 20: row = new ChannelPreset (2, "Dual GEQ") ; break ;
      case 21: row = new ChannelPreset (1, "Stereo GEQ") ; break ;
      case 22: row = new ChannelPreset (2, "Dual TruEQ") ; break ;
      case 23: row = new ChannelPreset (1, "Stereo TruEQ") ; break ;
      case 24: row = new DualDeEsser () ; break ;
      case 25: row = new StereoDeEsserParams () ; break ;
      case 26: row = new WaveDesigner () ; break ;
      case 27: row = new PrecisionLimiterParams () ; break ;
      case 28: row = new DualEnhancer () ; break ;
      case 29: row = new StereoEnhancerParams () ; break ;
      case 30: row = new DualExiter () ; break ;
      case 31: row = new StereoExciterParams () ; break ;
      case 32: row = new StereoImagerParams () ; break ;
      case 33: row = new DualGuitarAmpPreset () ; break ;
      case 34: row = new StereoGuitarAmpParams () ; break ;
      case 35: row = new DualTubeStagePreset () ; break ;
      case 36: row = new StereoTubeStage () ; break ;
      case 37: row = new DualPitchShifterPreset () ; break ;
      case 38: row = new StereoPitchParams () ; break ;
     }
    // Only a built row gets its columnCount set; an unmatched index such as 39 returns null.
    if (row != null) row.columnCount = columnIndex ;  
   }
  else
   {
    // Indices 0 to 16 match first-list 20 to 36 one for one, and 17 to 19 take first-list 11, 12
    // and 14. The remaining first-list entries, including 37 and 38, have no entry here.
    switch (columnIndex)
     {                                            
      case 0: row = new ChannelPreset (2, "Dual GEQ") ; break ;
      case 1: row = new ChannelPreset (1, "Stereo GEQ") ; break ;
      case 2: row = new ChannelPreset (2, "Dual TruEQ") ; break ;
      case 3: row = new ChannelPreset (1, "Stereo TruEQ") ; break ;
      case 4: row = new DualDeEsser () ; break ;
      case 5: row = new StereoDeEsserParams () ; break ;
      case 6: row = new WaveDesigner () ; break ;
      case 7: row = new PrecisionLimiterParams () ; break ;
      case 8: row = new DualEnhancer () ; break ;
      case 9: row = new StereoEnhancerParams () ; break ;
      case 10: row = new DualExiter () ; break ;
      case 11: row = new StereoExciterParams () ; break ;
      case 12: row = new StereoImagerParams () ; break ;
      case 13: row = new DualGuitarAmpPreset () ; break ;
      case 14: row = new StereoGuitarAmpParams () ; break ;
      case 15: row = new DualTubeStagePreset () ; break ;
      case 16: row = new StereoTubeStage () ; break ;
      case 17: row = new StereoPhaserParams () ; break ;
      case 18: row = new MoodFilter () ; break ;
      case 19: row = new TremoloPanner () ; break ;
     }
    if (row != null) row.columnCount = columnIndex ;
   }
  return row ;
 }               
}
