/*
 * UDP transport on port 10023. open creates a broadcast-enabled socket and starts a listen thread
 * and a send thread that share the socket and the running flag. broadcast and sendTo only queue
 * packets: SendTask sends them, and enqueue wakes it early. close clears running, wakes both
 * threads and closes the socket.
 */
package app.net.transport;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.Queue;

public class UdpTransport extends Transport {

    DatagramSocket socket;

    /**
     * This is the destination port for both broadcast and peer packets; the socket binds to a port
     * the system picks.
     */
    private final int port = 10023;

    /**
     * Where broadcast() sends: the system property "broadcast.address", else 255.255.255.255. Runs
     * and tests on one machine set 127.0.0.1.
     */
    public static String broadcastAddress = System.getProperty("broadcast.address", "255.255.255.255");

    boolean running;

    private DatagramPacket target;

    private Thread listenThread;

    private Thread sendThread;

    private final Queue sendQueue = new LinkedList();

    public final boolean isClosed() {
        return socket == null;
    }

    public final void open() {
        // Calling open while already running does nothing, and running stays false if the socket
        // cannot be set up.
        if (!running) {
            try {
                socket = new DatagramSocket();
                socket.setBroadcast(true);
                running = true;
                listenThread = new Thread(new ListenTask(this), "NetListen");
                sendThread = new Thread(new SendTask(this, sendQueue), "NetSend");
                listenThread.start();
                sendThread.start();
            } catch (SocketException ex) {
                running = false;
            }
        }
    }

    public final void close() {
        // running is cleared first so both loops exit once woken, and closing the socket makes a
        // blocked receive throw, which ends the listen loop.
        running = false;
        if (sendThread != null) {
            sendThread.interrupt();
            sendThread = null;
        }
        if (listenThread != null) {
            listenThread.interrupt();
            listenThread = null;
        }
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    public final void setPeerAddress(InetAddress peerAddress) {
        // The one-byte packet only carries the peer address and port for sendTo.
        target = new DatagramPacket(new byte[]{0}, 1, peerAddress, port);
    }

    public final InetAddress getPeerAddress() {
        return target == null ? null : target.getAddress();
    }

    public final void broadcast(byte[] message) {
        try {
            enqueue(new DatagramPacket(message, message.length, InetAddress.getByName(broadcastAddress), port));
        } catch (UnknownHostException | NullPointerException ignore) {}
    }

    public final void sendTo(byte[] message) {
        try {
            // When no peer is set, target is null and the message is dropped silently.
            enqueue(new DatagramPacket(message, message.length, target.getSocketAddress()));
        } catch (Exception ignore) {}
    }
    
    private void enqueue(DatagramPacket datagramPacket) {
        synchronized (sendQueue) {
            sendQueue.add(datagramPacket);
            if (sendThread != null) {
                // The interrupt cuts the send thread's 8 s sleep short, so the packet goes out on
                // its next pass.
                sendThread.interrupt();
            }
        }
    }

}
