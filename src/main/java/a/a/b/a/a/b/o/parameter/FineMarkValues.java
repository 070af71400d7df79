/*
 * Fixed list of 21 fine mark values: -0.5, then -1 down to -20 in steps of 1. Tick values and
 * label positions are null.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.TickSet;

public final class FineMarkValues extends TickSet
{ private static final float[] fineSteps =
    new float[] { -0.5f, -1.0f, -2.0f, -3.0f, -4.0f, -5.0f, -6.0f, -7.0f, -8.0f, -9.0f, -10.0f, -11.0f, -12.0f, -13.0f, -14.0f, -15.0f, -16.0f, -17.0f, -18.0f, -19.0f, -20.0f };

  /**
   * Returns the shared static array itself, so callers must not change it.
   */
  @Override
  public final float[] getPositions() { return fineSteps; }

  @Override
  public final float[] getTickValues() { return null; }

  @Override
  public final float[] getLabelPositions() { return null; }
}
