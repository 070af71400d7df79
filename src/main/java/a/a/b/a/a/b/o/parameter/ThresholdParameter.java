/*
 * Linear threshold scale from -60 dB at position 0 to 0 dB at position 1, which the compressor set
 * uses in place of the -80 dB variant.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.Scale;
import app.util.NumberFormatter;

public final class ThresholdParameter extends Scale
{ public ThresholdParameter() { super(0.008333333f); }

  @Override
  public final float getValue() { return 1.0f; }

  @Override
  public final float toPosition(float value) { return (value + 60.0f) / 60.0f; }

  @Override
  public final float toIndex(float value) { return value; }

  @Override
  public final float fromIndex(float value) { return value; }

  @Override
  public final float fromPosition(float value) { return value * 60.0f - 60.0f; }

  /**
   * Passes false as the formatter's third argument where ThresholdDbParameter passes true;
   * position 0.5 gives 0.5 * 60 - 60 = -30 dB.
   */
  @Override
  public final String formatValue(float value) { return NumberFormatter.formatFloat(value * 60.0f - 60.0f, 1, false) + " dB"; }

  @Override
  public final String formatPrefix(float value) { return null; }

  @Override
  public final String getKind() { return "Thr"; }
}
