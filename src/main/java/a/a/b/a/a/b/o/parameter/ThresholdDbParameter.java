/*
 * Linear threshold scale from -80 dB at position 0 to 0 dB at position 1, shown to one decimal
 * place with a dB suffix.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.Scale;
import app.util.NumberFormatter;

public final class ThresholdDbParameter extends Scale
{ public ThresholdDbParameter() { super(0.00625f); }

  /**
   * Inverse of fromPosition: -20 dB gives (-20 + 80) / 80 = 0.75, and fromPosition(0.75) gives -20
   * again.
   */
  @Override
  public final float toPosition(float value) { return (value + 80.0f) / 80.0f; }

  @Override
  public final float toIndex(float value) { return value; }

  @Override
  public final float fromIndex(float value) { return value; }

  @Override
  public final float fromPosition(float value) { return value * 80.0f - 80.0f; }

  @Override
  public final String formatValue(float value) { return NumberFormatter.formatFloat(value * 80.0f - 80.0f, 1, true) + " dB"; }

  @Override
  public final String formatPrefix(float value) { return null; }

  @Override
  public final String getKind() { return "Thr"; }
}
