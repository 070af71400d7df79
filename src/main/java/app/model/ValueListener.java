package app.model;

public interface ValueListener {
    /**
     * oldValue is null when the change comes from ValueHolder.
     */
    void onChange(Object newValue, Object oldValue, Object source);
}
