/*
 * Linear range scale from 3 dB at position 0 to 60 dB at position 1, shown as whole decibels.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.Scale;
import app.util.NumberFormatter;

public final class RangeParameter extends Scale
{ public RangeParameter() { super(0.015873017f); }

  @Override
  public final float toPosition(float value) { return (value - 3.0f) / 57.0f; }

  @Override
  public final float toIndex(float value) { return value; }

  @Override
  public final float fromIndex(float value) { return value; }

  /**
   * Position 0.5 gives 57 * 0.5 + 3 = 31.5 dB, and toPosition(31.5) returns 0.5 again.
   */
  @Override
  public final float fromPosition(float value) { return 57.0f * value + 3.0f; }

  @Override
  public final String formatValue(float value) { return NumberFormatter.formatFloat(57.0f * value + 3.0f, 0, false) + " dB"; }

  @Override
  public final String formatPrefix(float value) { return null; }

  @Override
  public final String getKind() { return "Range"; }
}
