/*
 * Linear dim scale that runs from -40 dB at position 0 to 0 dB at position 1 and is shown to one
 * decimal place with a dB suffix.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.Scale;
import app.util.NumberFormatter;

public final class DimParameter extends Scale
{ public DimParameter() { super(0.025f); }

  @Override
  public final float getValue() { return 0.0f; }

  /**
   * Inverse of fromPosition: -40 maps to 0, -20 to 0.5 and 0 to 1; values outside -40..0 give
   * positions outside 0..1, because nothing clamps them.
   */
  @Override
  public final float toPosition(float value) { return (value + 40.0f) / 40.0f; }

  @Override
  public final float toIndex(float value) { return value; }

  @Override
  public final float fromIndex(float value) { return value; }

  @Override
  public final float fromPosition(float value) { return value * 40.0f - 40.0f; }

  @Override
  public final String formatValue(float value) { return formatPrefix(value) + " dB"; }

  @Override
  public final String formatPrefix(float value) { return NumberFormatter.formatFloat(value * 40.0f - 40.0f, 1, true); }

  @Override
  public final String getKind() { return "Dim"; }
}
