package app.model;

import app.net.codec.Property;

/**
 * A value node.
 */
public interface Node {
    /**
     * @return the name of the node, may be null
     */
    String getName();

    /**
     * Remove a change listener.
     */
    void removeListener(ValueListener listener);

    /**
     * Add a change listener.
     *
     * @param sendCurrentValue whether to pass the node to the handler after adding the listener
     */
    void addListener(ValueListener listener, boolean sendCurrentValue);

    /**
     * Handle incoming event.
     */
    void handleEvent(Property event);

    /**
     * Set current value, update listeners and handler.
     */
    void setValue(Object value, Object sender);

    /**
     * @return current value
     */
    Object getValue();

    /**
     * @return the serialized form of this node
     */
    byte[] getModelBytes();
}
