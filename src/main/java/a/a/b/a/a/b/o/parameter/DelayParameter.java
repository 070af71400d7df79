/*
 * Maps a 0..1 position linearly onto a delay of 0.3 to 500 ms and shows it to one decimal place
 * with an ms suffix.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.Scale;
import app.util.NumberFormatter;

public final class DelayParameter extends Scale
{ public DelayParameter() { super(0.00020012008f); }

  @Override
  public final float getDivisions() { return 0.2f; }

  @Override
  public final float toPosition(float value) { return (value - 0.3f) / 499.7f; }

  @Override
  public final float toIndex(float value) { return value; }

  @Override
  public final float fromPosition(float value) { return 499.7f * value + 0.3f; }

  @Override
  public final String formatValue(float value) { return formatPrefix(value) + " ms"; }

  /**
   * Converts a position, not milliseconds: 0 gives 0.3, 1 gives 500.0 and 0.5 gives 250.15 before
   * formatting; formatValue reuses this text and appends the unit.
   */
  @Override
  public final String formatPrefix(float value) { return NumberFormatter.formatFloat(499.7f * value + 0.3f, 1, false); }

  @Override
  public final float fromIndex(float value) { return value; }

  @Override
  public final String getKind() { return "Delay"; }
}
