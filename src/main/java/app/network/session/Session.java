package app.network.session;

import app.model.Node;
import app.net.transport.Transport;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for mixers session implementations,
 * which define methods for sending data to and receiving data from the console.
 */
public abstract class Session {
    /**
     * Global event listeners
     *
     * @see SessionCallback
     */
    public final List listeners;
    /**
     * Transport layer reference
     */
    public final Transport hub;

    /**
     * Initializes a new session object with a transport layer.
     *
     * @param t Transport layer to use
     */
    public Session(Transport t) {
        hub = t;
        // Raw list. addListener only adds SessionCallback objects, but the field is public, so
        // anything may be put into it directly.
        listeners = new ArrayList<>();
    }

    /**
     * Adds the specified global event listener.
     *
     * @param l Global event listener
     */
    public final void addListener(SessionCallback l) {
        // There is no duplicate check; the same callback added twice stays in the list twice.
        listeners.add(l);
    }

    /**
     * Check current connection status.
     *
     * @return True if is active
     */
    public abstract boolean isActive();

    /**
     * The name the sync screen calls; a syncer reports true once it has finished.
     */
    public final boolean isIdle() {
        return !isActive();
    }

    public final void add(SessionCallback l) {
        addListener(l);
    }

    /**
     * Closes the session.
     */
    public abstract void close();

    /**
     * Reloads all data from console.
     */
    public abstract void refresh();

    /**
     * Sets the specified node.
     */
    public abstract void apply(Node n);

    /**
     * Applies the specified nodes.
     */
    public abstract void applyAll(Node n[]);
}
