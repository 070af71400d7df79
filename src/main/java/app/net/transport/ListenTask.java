/*
 * Receive loop for the listen thread of a UdpTransport that hands each datagram to the owner's
 * listener until the owner's running flag drops.
 */
package app.net.transport;

import java.io.IOException;
import java.net.DatagramPacket;

final class ListenTask implements Runnable {

    final UdpTransport owner;

    private DatagramPacket packet;

    private byte[] buffer;

    private int errorCount;

    public ListenTask(UdpTransport udpTransport) {
        owner = udpTransport;
        buffer = new byte[512];
        errorCount = 0;
        packet = new DatagramPacket(buffer, buffer.length);
    }

    public final void run() {
        while (owner.running) {
            try {
                owner.socket.receive(packet);
                // The listener gets the reused 512-byte buffer itself, which the next receive
                // overwrites, so it must copy any bytes it keeps.
                owner.listener.onPacket(packet.getData(), packet.getLength(), packet.getAddress());
                // receive shrinks the packet length to the datagram size, and restoring 512 lets
                // the next datagram use the whole buffer.
                packet.setLength(512);
            } catch (IOException ex) {
                errorCount++;
                // The count is never reset, so the 16th failure in total, not in a row, stops both
                // of the transport's threads.
                if (errorCount > 15) {
                    owner.running = false;
                }
            } catch (UnsupportedOperationException ignore) {}
        }
    }

}
