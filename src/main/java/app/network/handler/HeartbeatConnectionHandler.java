/*
 * Keeps a connection alive by handing one fixed payload to a PacketSender, which the constructor
 * builds on the hub transport with the value 2000 and starts at once. start and connect both set
 * the sender's direct flag, open the transport and enqueue the payload; connect sets the peer
 * address first. disconnect and stop both stop the sender and close the transport.
 */
package app.network.handler;

import app.net.send.PacketSender;
import app.net.transport.Transport;
import app.net.transport.TransportException;

import java.net.InetAddress;

public abstract class  HeartbeatConnectionHandler extends AbstractConnectionHandler {

    private final byte[] payload;
    /**
     * Repeatedly sends the payload over the transport.
     */
    public PacketSender watchdog;

    public HeartbeatConnectionHandler(Transport t, byte[] payload) {
        super(t);
        watchdog = new PacketSender(hub, 2000);
        this.payload = payload;
        watchdog.start();
    }

    @Override
    public final void start() {
        watchdog.direct = true;

        try {
            hub.open();
        } catch (TransportException e) {
            // If the transport cannot be opened, the method returns before enqueueing, so no
            // payload is queued.
            return;
        }

        sendPayload();
    }

    @Override
    public final void connect(InetAddress deviceAddress) {
        watchdog.direct = false;

        try {
            hub.setPeerAddress(deviceAddress);
            hub.open();
        } catch (TransportException e) {
            // Could not open port
            return;
        }

        sendPayload();
    }

    @Override
    public final void disconnect() {
        stop();
    }

    @Override
    public final void stop() {
        watchdog.stop();
        hub.close();
    }

    private void sendPayload() {
        watchdog.enqueue(payload);
    }

}
