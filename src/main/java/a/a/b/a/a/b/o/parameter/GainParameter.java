/*
 * Linear gain scale from 0 dB at position 0 to 24 dB at position 1, shown to one decimal place
 * with a dB suffix; formatPrefix yields null.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.Scale;
import app.util.NumberFormatter;

public final class GainParameter extends Scale
{ public GainParameter() { super(0.020833334f); }

  @Override
  public final float getValue() { return 0.0f; }

  @Override
  public final float toPosition(float value) { return value / 24.0f; }

  @Override
  public final float toIndex(float value) { return value; }

  @Override
  public final float fromPosition(float value) { return 24.0f * value; }

  /**
   * Expects a position: 0.5 becomes 24 * 0.5 = 12.0 and is shown as 12.0 dB.
   */
  @Override
  public final String formatValue(float value) { return NumberFormatter.formatFloat(24.0f * value, 1, false) + " dB"; }

  @Override
  public final String formatPrefix(float value) { return null; }

  @Override
  public final float fromIndex(float value) { return value; }

  @Override
  public final String getKind() { return "Gain"; }
}
