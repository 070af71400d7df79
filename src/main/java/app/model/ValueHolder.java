/*
 * Holds one float, starting at -90, and tells a single optional listener of each change, with a
 * null sender.
 */
package app.model;

public class ValueHolder {

    public float value;
    protected ValueListener listener;

    public ValueHolder() {
        value = -90;
    }

    public void setListener(ValueListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    public void setValue(float value) {
        this.value = value;
        if (listener != null) {
            listener.onChange(value, null, this);
        }
    }
}
