/*
 * Converts hold times to and from a 0..1 position over five decades. The display text shows fewer
 * decimals as the time grows.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.Scale;
import app.util.NumberFormatter;

public final class HoldParameter extends Scale
{ public HoldParameter() { super(0.00990099f); }

  // Logarithmic mapping between 0.02 ms and 2000 ms
  @Override
  public final float toPosition(float value) { return (float) (Math.log10(value) + 1.6989699602127075) / 5.0f; }

  /**
   * Clamps at both ends, so positions below 0 give 0.02 ms and positions above 1 give 2000 ms;
   * position 0.5 gives 10^0.80103, about 6.32 ms.
   */
  @Override
  public final float fromPosition(float value)
  { value = 5.0f * value - 1.69897f;
    return
      value <= -1.69897f ? 0.02f :
      value >= 3.30103f ? 2000.0f : (float) Math.pow(10.0, value); }

  @Override
  public final float toIndex(float value) { return value; }

  @Override
  public final float fromIndex(float value) { return value; }

  @Override
  public final String formatValue(float value) { return formatPrefix(value) + " ms"; }

  @Override
  public final String formatPrefix(float value)
  { value = fromPosition(value);
    // Uses two decimals below 10 ms, one below 100 ms and none from 100 ms up, so position 0.5 is
    // shown as about 6.32.
    return value < 10.0f ? NumberFormatter.formatFloat(value, 2, false) : value < 100.0f ? NumberFormatter.formatFloat(value, 1, false) : NumberFormatter.formatFloat(value, 0, false); }

  @Override
  public final String getKind() { return "Hold"; }
}
