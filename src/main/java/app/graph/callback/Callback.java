package app.graph.callback;

/**
 * class represents an interface to the callback invoked from the calling thread
 */
public interface Callback {
    /**
     * single invocation of callback
     */
    void invoke();
}
