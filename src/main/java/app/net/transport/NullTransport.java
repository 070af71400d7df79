/*
 * Transport that does nothing: it always reports closed, has no peer address and silently discards
 * every broadcast and send.
 */
package app.net.transport;

import java.net.InetAddress;

public final class NullTransport extends Transport {
    
    public final void open() {}
    
    public final void close() {}
    
    public final boolean isClosed() {
        return true;
    }
    
    public final void setPeerAddress(InetAddress peerAddress) {}
    
    public final InetAddress getPeerAddress() {
        return null;
    }
    
    public final void broadcast(byte[] message) {}
    
    public final void sendTo(byte[] message) {}
    
}
