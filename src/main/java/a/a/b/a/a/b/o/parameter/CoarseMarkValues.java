/*
 * Fixed list of 21 coarse mark values: -2, then -3 down to -60 in steps of 3. Tick values and
 * label positions are null.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.TickSet;

public final class CoarseMarkValues extends TickSet
{ private static final float[] coarseSteps = new float[]
  { -2.0f, -3.0f, -6.0f, -9.0f, -12.0f, -15.0f, -18.0f, -21.0f, -24.0f, -27.0f, -30.0f,
    -33.0f, -36.0f, -39.0f, -42.0f, -45.0f, -48.0f, -51.0f, -54.0f, -57.0f, -60.0f };

  /**
   * Returns the shared static array itself, so callers must not change it.
   */
  @Override
  public final float[] getPositions() { return coarseSteps; }

  @Override
  public final float[] getTickValues() { return null; }

  @Override
  public final float[] getLabelPositions() { return null; }
}
