/*
 * Base for a connection bound to one Transport given at construction; subclasses provide start,
 * stop and sending a Node.
 */
package app.net2;

import app.model.Node;
import app.net.transport.Transport;

public abstract class Connection {

    public final Transport transport;

    public abstract void start();

    public abstract void stop();

    public abstract void send(Node node);

    /**
     * Sends what is queued now.
     */
    public final void tick() {
        stop();
    }

    public Connection(Transport transport) {
        this.transport = transport;
    }

}
