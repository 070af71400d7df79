/*
 * A session whose every session, node and packet callback is empty, so calling any of them has no
 * effect.
 */
package app.net.session;

import app.model.Node;
import app.network.session.SessionCallback;
import app.task.DefaultInfoSource;
import app.task.InfoProvider;

import java.net.InetAddress;

public final class DefaultSession extends AbstractSession {

    public DefaultSession() {
        // The transport is null here, so code that reaches transport through this session must
        // handle null.
        super(null);
        this.taskQueue = new DefaultInfoSource();
    }

    public final void handshake(boolean used, boolean pushOnly, SessionCallback sessionCallback, InfoProvider source) {
        
    }

    public final void connect(InetAddress address) {
        
    }

    public final void open() {

    }

    public final void onValueChanged(Node node, boolean alreadyExists) {}

    public final void onValue(Node node) {}

    public final void onPacket(byte[] buffer, int length, InetAddress address) {}

}
