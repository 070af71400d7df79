package app.mixer.sync;

import app.model.Node;
import app.net.transport.Transport;
import app.network.session.Session;
import app.network.session.SessionCallback;
import java.util.Iterator;

/**
 * Fetches every target node using three SyncWorker threads. tasks[i] holds the node whose reply
 * worker i is waiting for.
 */
public final class ConsoleSyncer extends Session {

    Node targets[];
    final Node tasks[] = new Node[3];
    final int startIndex[] = new int[3];
    final int endIndex[] = new int[3];
    int completed;
    int lastPercent;
    boolean active = false;
    int failures = 0;

    public ConsoleSyncer(Transport sender) {
        super(sender);
    }

    @Override
    public final void refresh() {
        // With no targets, reset() notifies the listeners and drops them.
        if (targets == null) {
            reset();
        } else {
            active = true;
            // split the targets over three worker threads
            int step = targets.length / 3;
            int pos = 0;
            for (int i = 0; i < 3; i++) {
                startIndex[i] = pos;
                endIndex[i] = pos + step;
                if (i + 1 == 3 && endIndex[2] != targets.length)
                    endIndex[2] = targets.length;
                new Thread(new SyncWorker(this, i), "ConsoleSync").start();
                pos += step;
            }
        }
    }

    @Override
    public final void close() {
        active = false;
    }

    @Override
    public final void apply(Node node) {
        if (node != null) {
            for (int i = 0; i < 3; i++) {
                // Only the first matching slot is cleared. That ends the wait loop of that one
                // worker.
                if (tasks[i] != null && tasks[i].equals(node)) {
                    tasks[i] = null;
                    break;
                }
            }
        }
    }

    @Override
    public final void applyAll(Node[] nodes) {
        targets = nodes;
    }

    @Override
    public final boolean isActive() {
        return active;
    }

    final void reset() {
        active = false;
        // Each listener gets onReset once and is then removed.
        for (Iterator i = listeners.iterator(); i.hasNext(); ) {
            ((SessionCallback) i.next()).onReset();
        }
        listeners.clear();
        targets = null;
    }
}
