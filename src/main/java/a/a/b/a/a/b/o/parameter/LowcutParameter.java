/*
 * Converts low-cut frequencies to and from a 0..1 position and shows them as whole hertz with an
 * Hz suffix.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.Scale;
import app.util.NumberFormatter;

public final class LowcutParameter extends Scale
{ public LowcutParameter() { super(0.00990099f); }

  // Logarithmic mapping between 20 Hz and 400 Hz, clamped to 0..1
  @Override
  public final float toPosition(float value) { return Math.max(0.0f, Math.min(1.0f, ((float) Math.log10(value) - 1.30103f) / 1.30103f)); }

  /**
   * Clamps to 20 Hz and 400 Hz outside 0..1; position 0.5 gives 10^1.951545, about 89 Hz, the
   * geometric middle of the range.
   */
  @Override
  public final float fromPosition(float value)
  { value = value * 1.30103f + 1.30103f;
    return
      value <= 1.30103f ? 20.0f :
      value >= 2.60206f ? 400.0f : (float) Math.pow(10.0, value); }

  @Override
  public final float toIndex(float value) { return value; }

  @Override
  public final float fromIndex(float value) { return value; }

  @Override
  public final String formatValue(float value) { return NumberFormatter.formatFloat(fromPosition(value), 0, false) + " Hz"; }

  @Override
  public final String formatPrefix(float value) { return null; }

  @Override
  public final String getKind() { return "Lowcut"; }
}
