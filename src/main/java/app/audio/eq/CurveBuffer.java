/*
 * Fixed-size float array paired with a public enabled flag that starts true.
 */
package app.audio.eq;

public final class CurveBuffer {
    public boolean enabled = true;
    public final float[] values;
    public CurveBuffer(int length) {
        values = new float[length];
    }
}
