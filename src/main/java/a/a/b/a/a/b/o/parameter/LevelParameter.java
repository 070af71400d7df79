/*
 * Converts fader levels in dB to and from a 0..1 position and shows position 0 as minus infinity
 * rather than as a number.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.Scale;
import app.util.NumberFormatter;

public final class LevelParameter extends Scale
{ public LevelParameter() { super(0.001f); }

  @Override
  public final float getValue() { return 0.0f; }

  // Piecewise-linear fader taper from -90 dB to +10 dB
  @Override
  public final float toPosition(float value) { return value < -60.0f ? (90.0f + value) / 480.0f :
    value < -30.0f ? (60.0f + value) / 160.0f + 0.0625f :
    value < -10.0f ? (30.0f + value) / 80.0f + 0.25f : (10.0f + value) / 40.0f + 0.5f; }

  /**
   * Undoes toPosition segment by segment: 0.375 falls in the third branch and gives 0.125 * 80 -
   * 30 = -20 dB.
   */
  @Override
  public final float fromPosition(float value) { return value < 0.0625f ? 480.0f * value - 90.0f :
    value < 0.25f ? (value - 0.0625f) * 160.0f - 60.0f :
    value < 0.5f ? (value - 0.25f) * 80.0f - 30.0f : (value - 0.5f) * 40.0f - 10.0f; }

  /**
   * Only a position of exactly 0 prints the infinity sign; any other position, even a tiny one,
   * prints its dB value near -90.
   */
  @Override
  public final String formatValue(float value) { return value == 0.0f ? "-\u221E" : NumberFormatter.formatFloat(fromPosition(value), 1, true); }

  @Override
  public final String formatPrefix(float value) { return null; }

  @Override
  public final float toIndex(float value) { return value; }

  @Override
  public final float fromIndex(float value) { return value; }

  @Override
  public final String getKind() { return "Level"; }
}
