package app.network.handler;

import app.net.transport.PacketListener;
import app.net.transport.Transport;

import java.net.InetAddress;

/**
 * Defines a base class for a wrapper class which holds a transport layer and provides
 * methods to interact with the connection.
 */
public abstract class AbstractConnectionHandler implements PacketListener {
    /**
     * Parent hub reference
     */
    protected final Transport hub;
    /**
     * Connection event listener.
     */
    public ConnectionListener listener;

    /**
     * Opens the port and listens for new devices.
     */
    public abstract void start();

    /**
     * Sets the destination IP address from the specified device and opens the connection port.
     */
    public abstract void connect(InetAddress deviceAddress);

    /**
     * Closes the active connection.
     */
    public abstract void disconnect();

    /**
     * Stops sending and closes the transport layer.
     */
    public abstract void stop();

    /**
     * Registers this handler with the transport before any subclass constructor body runs, so a
     * callback made through it before construction ends sees subclass fields still unset. The
     * listener field starts null.
     */
    public AbstractConnectionHandler(Transport transport) {
        hub = transport;
        hub.setListener(this);
    }
}
