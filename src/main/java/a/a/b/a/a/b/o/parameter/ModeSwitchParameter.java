/*
 * Mode selector that reorders five selector indices into mode values in fromPosition, while every
 * other conversion returns its input unchanged and no text is produced.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.Scale;

public final class ModeSwitchParameter extends Scale
{ public ModeSwitchParameter() { super(0.0f); }

  @Override
  public final float toPosition(float value) { return value; }

  @Override
  public final float toIndex(float value) { return value; }

  @Override
  public final float fromIndex(float value) { return value; }

  // Maps the selector index to its mode value; -1 for indices outside 0..4
  @Override
  public final float fromPosition(float value)
  { int index = (int) value;
    return
      index == 0 ? 2.0f :
      index == 1 ? 3.0f :
      index == 2 ? 4.0f :
      index == 3 ? 0.0f :
      index == 4 ? 1.0f : -1.0f; }

  @Override
  public final String formatValue(float value) { return null; }

  @Override
  public final String formatPrefix(float value) { return null; }

  @Override
  public final String getKind() { return "Mode"; }
}
