/*
 * Linear mix scale: a 0..1 position maps to 0..100 % and is shown to one decimal place with a %
 * suffix.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.Scale;
import app.util.NumberFormatter;

public final class MixParameter extends Scale
{ public MixParameter() { super(0.05f); }

  @Override
  public final float getValue() { return 1.0f; }

  @Override
  public final float toPosition(float value) { return value / 100.0f; }

  @Override
  public final float toIndex(float value) { return value; }

  @Override
  public final float fromIndex(float value) { return value; }

  @Override
  public final float fromPosition(float value) { return 100.0f * value; }

  /**
   * Rounds the percentage with the inherited roundTo, using a step of 5, before formatting;
   * position 0.43 passes 43 to roundTo.
   */
  @Override
  public final String formatValue(float value) { return NumberFormatter.formatFloat(roundTo(100.0f * value, 5.0f), 1, false) + " %"; }

  @Override
  public final String formatPrefix(float value) { return null; }

  @Override
  public final String getKind() { return "Mix"; }
}
