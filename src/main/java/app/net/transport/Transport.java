/*
 * Contract for a datagram transport whose subclasses open, close, hold a peer address, broadcast,
 * send to the peer and pass incoming packets to the listener. getAddress and send only forward to
 * getPeerAddress and sendTo.
 */
package app.net.transport;

import java.net.InetAddress;

public abstract class Transport {

    /**
     * UdpTransport's listen loop calls this without a null check, so set it before open.
     */
    protected PacketListener listener;

    public final void setListener(PacketListener listener) {
        this.listener = listener;
    }

    public abstract void open() throws TransportException;

    public abstract void close();

    public abstract boolean isClosed();

    public abstract void setPeerAddress(InetAddress address);

    public abstract InetAddress getPeerAddress();

    public abstract void broadcast(byte[] message);

    public abstract void sendTo(byte[] message);

    // Names the model and the pages call.

    public final InetAddress getAddress() {
        return getPeerAddress();
    }

    public final void send(byte[] message) {
        sendTo(message);
    }

}
