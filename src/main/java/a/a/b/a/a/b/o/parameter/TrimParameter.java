/*
 * Linear trim scale whose positions 0..1 map to -18..+18 dB, shown to one decimal place with a dB
 * suffix.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.Scale;
import app.util.NumberFormatter;

public final class TrimParameter extends Scale
{ public TrimParameter() { super(0.0069444445f); }

  @Override
  public final float toIndex(float value) { return value; }

  @Override
  public final float fromIndex(float value) { return value; }

  @Override
  public final float toPosition(float value) { return 0.0f; }

  /**
   * Position 0.5 gives 0 dB, 0.25 gives 36 * 0.25 - 18 = -9 dB and 1 gives +18 dB.
   */
  @Override
  public final float fromPosition(float value) { return 36.0f * value - 18.0f; }

  @Override
  public final String formatValue(float value) { return NumberFormatter.formatFloat(36.0f * value - 18.0f, 1, false) + " dB"; }

  @Override
  public final String formatPrefix(float value) { return null; }

  @Override
  public final String getKind() { return "Trim"; }
}
