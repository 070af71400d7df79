/*
 * Send loop for the send thread of a UdpTransport: it sends everything queued, empties the queue,
 * then sleeps 8 s unless interrupted, and repeats while running holds.
 */
package app.net.transport;

import java.io.IOException;
import java.net.DatagramPacket;
import java.util.Queue;

final class SendTask implements Runnable {

    final UdpTransport owner;

    private final Queue queue;

    public SendTask(UdpTransport udpTransport, Queue q) {
        owner = udpTransport;
        queue = q;
    }

    public final void run() {
        while (owner.running) {
            // Holding the queue lock for the whole flush makes enqueue wait until it ends, and
            // packets whose send failed are dropped by the clear.
            synchronized(queue) {
                for (DatagramPacket datagramPacket : (Queue<DatagramPacket>) queue) {
                    try {
                        owner.socket.send(datagramPacket);
                    } catch (IOException | UnsupportedOperationException ignore) {}
                }
                queue.clear();
            }

            try {
                Thread.sleep(8000);
            } catch (InterruptedException ignore) {}
        }
    }

}
