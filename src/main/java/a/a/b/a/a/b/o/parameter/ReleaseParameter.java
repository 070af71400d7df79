/*
 * Converts release times to and from a 0..1 position on a log scale and shows them as whole
 * milliseconds.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.Scale;
import app.util.NumberFormatter;

public final class ReleaseParameter extends Scale
{ public ReleaseParameter() { super(0.00990099f); }

  // Logarithmic mapping between 5 ms and 4000 ms
  @Override
  public final float toPosition(float value) { return (float) ((Math.log10(value) - 0.6989700198173523) / 2.903090000152588); }

  @Override
  public final float toIndex(float value) { return value; }

  /**
   * Clamps at 5 ms and 4000 ms; position 0.5 gives 10^2.150515, about 141 ms.
   */
  @Override
  public final float fromPosition(float value)
  { value = 2.90309f * value + 0.69897f;
    return
      value <= 0.69897f ? 5.0f :
      value >= 3.60206f ? 4000.0f : (float) Math.pow(10.0, value); }

  @Override
  public final float fromIndex(float value) { return value; }

  @Override
  public final String formatValue(float value) { return formatPrefix(value) + " ms"; }

  @Override
  public final String formatPrefix(float value) { return NumberFormatter.formatFloat(fromPosition(value), 0, false); }

  @Override
  public final String getKind() { return "Release"; }
}
