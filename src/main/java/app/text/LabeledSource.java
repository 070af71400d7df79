/*
 * A source factory that carries a fixed name and also returns its options handler through
 * createConnection.
 */
package app.text;

import app.network.handler.AbstractConnectionHandler;

public abstract class LabeledSource implements SourceFactory {
    public final String name;

    public LabeledSource(String label) {
        this.name = label;
    }

    /**
     * The search handler; same as getOptions().
     */
    public final AbstractConnectionHandler createConnection() {
        return getOptions();
    }
}
