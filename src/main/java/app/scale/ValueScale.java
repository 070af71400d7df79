/*
 * Adds a settable current value to Scale and returns it from getValue instead of the fixed 0.5.
 */
package app.scale;

public abstract class ValueScale extends Scale {

    public float value;

    public ValueScale(float step) {
        super(step);
    }

    @Override
    public final float getValue() {
        return this.value;
    }

}
