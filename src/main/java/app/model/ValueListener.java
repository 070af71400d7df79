package app.model;

public interface ValueListener {
    /**
     * sender is null when the change comes from ValueHolder.
     */
    void onChange(Object value, Object sender, Object node);
}
