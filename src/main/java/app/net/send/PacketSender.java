package app.net.send;

import app.net.transport.Transport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Buffers outgoing packets and flushes them on a fixed interval through a
 * {@link Transport}.
 */
public final class PacketSender implements Runnable {

    /** Pending packets awaiting transmission (also sent once immediately when enqueued). */
    public final List queue = new ArrayList();

    private final Transport sink;
    private int interval = 3000;
    private boolean running = false;
    /** Selects which of the two transport calls each packet goes through. */
    public boolean direct = false;
    private Thread worker;

    public PacketSender(Transport sink, int intervalMillis) {
        this.sink = sink;
        this.interval = intervalMillis;
    }

    /** Queue a packet and transmit it at once. */
    public final void enqueue(byte[] packet) {
        synchronized (queue) {
            queue.add(packet);
            dispatch(packet);
        }
    }

    /** Begin the periodic flush loop on its own thread. */
    public final void start() {
        stop();
        running = true;
        worker = new Thread(this, "SendLoop");
        worker.start();
    }

    /** Stop the loop, interrupting a pending sleep. */
    public final void stop() {
        if (worker != null) {
            running = false;
            worker.interrupt();
            worker = null;
        }
    }

    @Override
    public final void run() {
        while (running) {
            synchronized (queue) {
                for (Iterator iter = queue.iterator(); iter.hasNext();) {
                    dispatch((byte[]) iter.next());
                }
            }
            try {
                Thread.sleep(interval);
            } catch (InterruptedException ie) {
                // woken by stop()
            }
        }
    }

    private void dispatch(byte[] packet) {
        if (direct) {
            sink.broadcast(packet);
        } else {
            sink.sendTo(packet);
        }
    }
}
