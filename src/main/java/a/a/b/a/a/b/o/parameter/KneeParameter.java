/*
 * Linear knee scale from 0 at position 0 to 5 at position 1, shown as a whole number with no unit.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.Scale;
import app.util.NumberFormatter;

public final class KneeParameter extends Scale
{ public KneeParameter() { super(0.2f); }

  @Override
  public final float getDivisions() { return 2.5f; }

  @Override
  public final float toPosition(float value) { return value / 5.0f; }

  @Override
  public final float toIndex(float value) { return value; }

  @Override
  public final float fromIndex(float value) { return value; }

  @Override
  public final float fromPosition(float value) { return 5.0f * value; }

  /**
   * formatValue and formatPrefix return the same text: position 0.4 gives 2, and position 0.5
   * gives 2.5 before it is formatted with no decimals.
   */
  @Override
  public final String formatValue(float value) { return NumberFormatter.formatFloat(5.0f * value, 0, false); }

  @Override
  public final String formatPrefix(float value) { return NumberFormatter.formatFloat(5.0f * value, 0, false); }

  @Override
  public final String getKind() { return "Knee"; }
}
