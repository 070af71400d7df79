/*
 * Maps a 0..1 control position linearly onto an attack time of 0 to 120 ms and shows it as whole
 * milliseconds; index conversions return their input unchanged.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.Scale;
import app.util.NumberFormatter;

public final class AttackParameter extends Scale
{ public AttackParameter() { super(0.008333334f); }

  @Override
  public final float toPosition(float value) { return value / 120.0f; }

  @Override
  public final float toIndex(float value) { return value; }

  @Override
  public final float fromPosition(float value) { return 120.0f * value; }

  /**
   * Takes a position, not milliseconds: 0.25 becomes 120 * 0.25 = 30 and is shown as 30 ms.
   */
  @Override
  public final String formatValue(float value) { return NumberFormatter.formatFloat(120.0f * value, 0, false) + " ms"; }

  @Override
  public final String formatPrefix(float value) { return null; }

  @Override
  public final float fromIndex(float value) { return value; }

  @Override
  public final String getKind() { return "Attack"; }
}
