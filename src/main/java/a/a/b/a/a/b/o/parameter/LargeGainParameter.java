/*
 * Linear gain scale whose positions 0..1 map to -12 dB through +60 dB, shown to one decimal place
 * with a dB suffix.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.Scale;
import app.util.NumberFormatter;

public final class LargeGainParameter extends Scale
{ public LargeGainParameter() { super(0.0069444445f); }

  @Override
  public final float getValue() { return 0.0f; }

  @Override
  public final float toPosition(float value) { return 0.0f; }

  @Override
  public final float toIndex(float value) { return value; }

  @Override
  public final float fromIndex(float value) { return value; }

  /**
   * Position 0.5 gives 72 * 0.5 - 12 = 24 dB, and position 1/6 gives 0 dB.
   */
  @Override
  public final float fromPosition(float value) { return 72.0f * value - 12.0f; }

  /**
   * Rounds the dB value with the inherited ceilHalf before formatting, so the text shown can
   * differ from what fromPosition returns.
   */
  @Override
  public final String formatValue(float value) { return NumberFormatter.formatFloat(ceilHalf(72.0f * value - 12.0f), 1, true) + " dB"; }

  @Override
  public final String formatPrefix(float value) { return null; }

  @Override
  public final String getKind() { return "Gain"; }
}
