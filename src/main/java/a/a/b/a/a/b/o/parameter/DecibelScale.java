/*
 * Converts linear levels to decibels and hands a tick scale three fixed mark sets: a single 0
 * mark, fine marks down to -18, and coarse marks from -24 to -60.
 */
package a.a.b.a.a.b.o.parameter;

import app.scale.TickSet;

public final class DecibelScale extends TickSet {

    private static final float[] zeroMarks = new float[] { 0 };
    private static final float[] fineMarks = new float[]
    { -1, -2, -4, -6, -8, -10, -12, -14, -16, -18 };
    private static final float[] coarseMarks = new float[] { -24, -30, -36, -42,
            -48, -54, -60 };

    public static float toDecibels(float level) {
        final float val = 20 * (float) Math.log10(level);
        // A negative level makes log10 return NaN, which is reported as -400; a level of zero
        // gives negative infinity, which is not NaN and is returned as is.
        return Float.isNaN(val) ? -400 : val;
    }

    @Override
    public float[] getPositions() {
        return zeroMarks;
    }

    @Override
    public float[] getTickValues() {
        return fineMarks;
    }

    @Override
    public float[] getLabelPositions() {
        return coarseMarks;
    }
}
