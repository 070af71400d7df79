package app.mixer.sync;

import app.model.Node;
import app.net.transport.Transport;
import app.net2.Connection;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends the model bytes of queued nodes on its own thread, 10 ms apart. start() begins a batch
 * (a page's requests are queued while it binds) and stop() sends it.
 */
public final class DemandRequestSender extends Connection implements Runnable {

    private Thread thread;
    private final List queue = new ArrayList();

    public DemandRequestSender(Transport transport) {
        super(transport);
    }

    @Override
    public final void start() {
        stopThread();
        synchronized (queue) {
            queue.clear();
        }
    }

    @Override
    public final void stop() {
        stopThread();
        thread = new Thread(this, "DemandRequest");
        thread.start();
    }

    @Override
    public final void send(Node node) {
        stopThread();
        synchronized (queue) {
            // Once more than 100 messages are queued, the whole queue is emptied before the next
            // one is added.
            if (queue.size() > 100)
                queue.clear();
            byte[] message = node.getModelBytes();
            // Nodes with no model bytes are not queued.
            if (message != null)
                queue.add(message);
        }
    }

    private void stopThread() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    @Override
    public final void run() {
        // If the thread is interrupted, it ends; the next stop() starts a thread that sends the
        // queue as it then stands.
        while (true) {
            try {
                byte[][] messages;
                synchronized (queue) {
                    // A snapshot taken under the lock lets send() add messages while this batch
                    // goes out.
                    messages = (byte[][]) queue.toArray(new byte[queue.size()][]);
                }
                for (int i = 0; i < messages.length; i++) {
                    transport.sendTo(messages[i]);
                    Thread.sleep(10L);
                }
                synchronized (queue) {
                    if (Thread.currentThread().isInterrupted())
                        return;
                    queue.subList(0, messages.length).clear();
                }
                break;
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
