/*
 * Linear gain scale from -15 dB at position 0 to +15 dB at position 1, with 0 dB at the centre;
 * its text has no unit.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.Scale;
import app.util.NumberFormatter;

public final class SmallGainParameter extends Scale
{ public SmallGainParameter() { super(0.016666668f); }

  @Override
  public final float toPosition(float value) { return (15.0f + value) / 30.0f; }

  @Override
  public final float toIndex(float value) { return value; }

  @Override
  public final float fromIndex(float value) { return value; }

  @Override
  public final float fromPosition(float value) { return 30.0f * value - 15.0f; }

  /**
   * Rounds with the inherited ceilHalf before formatting; position 0.6 gives 30 * 0.6 - 15 = 3 dB
   * before rounding.
   */
  @Override
  public final String formatValue(float value) { return NumberFormatter.formatFloat(ceilHalf(30.0f * value - 15.0f), 1, true); }

  @Override
  public final String formatPrefix(float value) { return null; }

  @Override
  public final String getKind() { return "Gain"; }
}
