/*
 * Pass-through scale for a mode control: every conversion returns its input unchanged, and both
 * text methods return null, so there is no label text for callers to show.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.Scale;

public final class ModeParameter extends Scale
{ public ModeParameter() { super(0.0f); }

  @Override
  public final float toPosition(float value) { return value; }

  @Override
  public final float toIndex(float value) { return value; }

  @Override
  public final float fromIndex(float value) { return value; }

  @Override
  public final float fromPosition(float value) { return value; }

  @Override
  public final String formatValue(float value) { return null; }

  @Override
  public final String formatPrefix(float value) { return null; }

  @Override
  public final String getKind() { return "Mode"; }
}
