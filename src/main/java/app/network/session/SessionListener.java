package app.network.session;

import app.model.Node;

/**
 * Mixer data listener.
 */
public interface SessionListener {
    /**
     * Called when a node was set.
     *
     * @param n Mixer data container
     */
    void onValue(Node n);
    /**
     * Called when a value changed.
     *
     * @param n Mixer data container
     */
    void onValueChanged(Node n, boolean propagate);
}
