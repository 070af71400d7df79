/*
 * A ValueHolder that also keeps the largest value ever set in maxValue, starting from -10.
 */
package app.model;

public final class BoundedValueHolder extends ValueHolder {

    public float maxValue;

    public BoundedValueHolder() {
        super();
        maxValue = -10;
    }

    @Override
    public final void setListener(ValueListener listener) {
        this.listener = listener;
    }

    @Override
    public final void clearListener() {
        listener = null;
    }

    @Override
    public final void setValue(float value) {
        // Updated before the listener fires, so it already sees the new maximum.
        if (value > maxValue) maxValue = value;
        super.setValue(value);
    }
}
