/*
 * Builds a fresh preset row for a group and column index pair, implementing RowFactory.createRow.
 * Groups below 4 choose from 61 column indices (0 to 60), starting with HallReverb and ending with
 * StereoPitchParams. Every other group chooses from a shorter 34-index list (0 to 33). Both
 * branches assign into one local and tag any built row with its column index before returning it.
 * An index with no case returns null.
 */
package app.effect.preset;

import app.grid.Row;
import app.grid.RowFactory;

public final class EffectFactory implements RowFactory
{
/**
 * groupIndex only picks which list applies, so groups 0 to 3 all map a column to the same row
 * type, as do all groups from 4 up. Example: (2, 1) yields Ambience, while (4, 1) yields a Stereo
 * GEQ ChannelPreset.
 */
@Override public final Row createRow (int groupIndex, int columnIndex)
 {
  // Stays null when the column index matches no case, such as 61 in the first list or 34 in the
  // other, and that null reaches the caller.
  Row row = null ;
  
  // Negative group numbers also take this first branch, since only values of 4 and above reach the
  // else.
  if (groupIndex < 4)
   {
    // Column numbering differs from LegacyEffectFactory's: column 1 is Ambience here but
    // PlateReverb there, so the same index picks a different row in each factory.
    switch (columnIndex)
     {                                            
      case 0: row = new HallReverb () ; break ;
      case 1: row = new Ambience () ; break ;
      case 2: row = new ChamberReverb () ; break ;
      case 3: row = new RoomReverbParams () ; break ;
      case 4: row = new Combinator () ; break ;
      case 5: row = new PlateReverb () ; break ;
      case 6: row = new VintageReverb () ; break ;
      case 7: row = new VintageRoom () ; break ;
      case 8: row = new GatedReverb () ; break ;
      case 9: row = new ReverseReverb () ; break ;
      case 10: row = new StereoDelayParams () ; break ;
      case 11: row = new TripleTapDelay () ; break ;
      case 12: row = new RhythmDelayParams () ; break ;
      case 13: row = new StereoChorusParams () ; break ;
      case 14: row = new StereoFlangerParams () ; break ;
      case 15: row = new StereoPhaserParams () ; break ;
      case 16: row = new DimensionC () ; break ;
      case 17: row = new MoodFilter () ; break ;
      case 18: row = new RotarySpeakerParams () ; break ;
      case 19: row = new TremoloPanner () ; break ;
      case 20: row = new Suboctaver () ; break ;
      case 21: row = new DelayChamber () ; break ;
      case 22: row = new ChorusChamber () ; break ;
      case 23: row = new FlangerChamberPreset () ; break ;
      case 24: row = new DelayChorus () ; break ;
      case 25: row = new DelayFlanger () ; break ;
      case 26: row = new ModulationDelay () ; break ;
      // The four ChannelPreset variants share one class and differ only by the integer and label
      // passed in; indices 27 to 30 reappear as 0 to 3 in the other list.
      case 27: row = new ChannelPreset (2, "Dual GEQ") ; break ;
      case 28: row = new ChannelPreset (1, "Stereo GEQ") ; break ;
      case 29: row = new ChannelPreset (2, "Dual TruEQ") ; break ;
      case 30: row = new ChannelPreset (1, "Stereo TruEQ") ; break ;
      case 31: row = new DualDeEsser () ; break ;
      case 32: row = new StereoDeEsserParams () ; break ;
      case 33: row = new StereoXtecEq1 () ; break ;
      case 34: row = new DualXtecEq1Preset () ; break ;
      case 35: row = new StereoXtecEq5 () ; break ;
      case 36: row = new DualXtecEq5Preset () ; break ;
      case 37: row = new WaveDesigner () ; break ;
      case 38: row = new PrecisionLimiterParams () ; break ;
      case 39: row = new FairCompPreset () ; break ;
      case 40: row = new DualCombinator () ; break ;
      case 41: row = new EdisonEx1Preset () ; break ;
      case 42: row = new MidSideFairComp () ; break ;
      case 43: row = new DualFairCompPreset () ; break ;
      case 44: row = new LeisureCompressor () ; break ;
      case 45: row = new DualLeisureCompPreset () ; break ;
      case 46: row = new UltimoComp () ; break ;
      case 47: row = new DualUltimoCompPreset () ; break ;
      case 48: row = new DualEnhancer () ; break ;
      case 49: row = new StereoEnhancerParams () ; break ;
      case 50: row = new DualExiter () ; break ;
      case 51: row = new StereoExciterParams () ; break ;
      case 52: row = new StereoImagerParams () ; break ;
      case 53: row = new EdisonEx1Preset () ; break ;
      case 54: row = new SoundMaxerParams () ; break ;
      case 55: row = new DualGuitarAmpPreset () ; break ;
      case 56: row = new StereoGuitarAmpParams () ; break ;
      case 57: row = new DualTubeStagePreset () ; break ;
      case 58: row = new StereoTubeStage () ; break ;
      case 59: row = new DualPitchShifterPreset () ; break ;
      case 60: row = new StereoPitchParams () ; break ;
     }
    // The built row stores the column index it was made for in its columnCount field, so column 5
    // gives columnCount 5. A null row is returned untouched.
    if (row != null) row.columnCount = columnIndex ;  
   }
  else
   {
    // This list reuses first-list rows in order: indices 0 to 11 match first-list 27 to 38, and 12
    // to 29 match 41 to 58. Indices 30 to 33 take first-list 15, 17, 19 and 20, and first-list 59
    // and 60 have no entry here.
    switch (columnIndex)
     {                                            
      case 0: row = new ChannelPreset (2, "Dual GEQ") ; break ;
      case 1: row = new ChannelPreset (1, "Stereo GEQ") ; break ;
      case 2: row = new ChannelPreset (2, "Dual TruEQ") ; break ;
      case 3: row = new ChannelPreset (1, "Stereo TruEQ") ; break ;
      case 4: row = new DualDeEsser () ; break ;
      case 5: row = new StereoDeEsserParams () ; break ;
      case 6: row = new StereoXtecEq1 () ; break ;
      case 7: row = new DualXtecEq1Preset () ; break ;
      case 8: row = new StereoXtecEq5 () ; break ;
      case 9: row = new DualXtecEq5Preset () ; break ;
      case 10: row = new WaveDesigner () ; break ;
      case 11: row = new PrecisionLimiterParams () ; break ;
      // The other-group list has no FairCompPreset or DualCombinator, so EdisonEx1Preset follows
      // PrecisionLimiterParams directly.
      case 12: row = new EdisonEx1Preset () ; break ;
      case 13: row = new MidSideFairComp () ; break ;
      case 14: row = new DualFairCompPreset () ; break ;
      case 15: row = new LeisureCompressor () ; break ;
      case 16: row = new DualLeisureCompPreset () ; break ;
      case 17: row = new UltimoComp () ; break ;
      case 18: row = new DualUltimoCompPreset () ; break ;
      case 19: row = new DualEnhancer () ; break ;
      case 20: row = new StereoEnhancerParams () ; break ;
      case 21: row = new DualExiter () ; break ;
      case 22: row = new StereoExciterParams () ; break ;
      case 23: row = new StereoImagerParams () ; break ;
      case 24: row = new EdisonEx1Preset () ; break ;
      case 25: row = new SoundMaxerParams () ; break ;
      case 26: row = new DualGuitarAmpPreset () ; break ;
      case 27: row = new StereoGuitarAmpParams () ; break ;
      case 28: row = new DualTubeStagePreset () ; break ;
      case 29: row = new StereoTubeStage () ; break ;
      case 30: row = new StereoPhaserParams () ; break ;
      case 31: row = new MoodFilter () ; break ;
      case 32: row = new TremoloPanner () ; break ;
      case 33: row = new Suboctaver () ; break ;
     }
    if (row != null) row.columnCount = columnIndex ;
   }
  // Each non-null result is a newly constructed instance, never one cached from an earlier call.
  return row ;
 }               
}
