package app.graph.callback;

import app.model.Node;
import app.model.ValueListener;

import java.util.concurrent.TimeoutException;

/**
 * object designed to wait for node callback for an invocation
 */
public final class CallbackWaiter implements ValueListener {
    /**
     * setup
     */
    public CallbackWaiter() {
    }

    /**
     * start process of waiting for single given callback to a node for the given invocation
     *
     * @param node     node to listen to
     * @param callback callback event wrapper to loop and test
     */
    public final void waitFor(Node node, Callback callback) throws TimeoutException {
        // Listen before the first invoke so that a fast callback is not missed.
        node.addListener(this, false);
        // Reset so that a callback from an earlier wait does not count.
        received = false;
        int retry = 0;
        // Up to 10 attempts of about one second each, roughly ten seconds before the timeout.
        while (retry < 10) {
            callback.invoke();
            ++retry;
            try {
                Thread.sleep(500);
                // Only checked after the first half second. A callback during the second sleep is
                // seen after the next invoke.
                if (received) {
                    // got it. we're done
                    node.removeListener(this);
                    return;
                }
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // An interrupt ends the attempt early; it still counts toward the ten.
                continue;
            }
        }
        node.removeListener(this);
        if (received) {
            return;
        }
        throw new TimeoutException("No callback received in time");
    }

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        // Any change counts, whatever its value.
        received = true;
    }

    /**
     * flag tracking whether callback has been received yet or not.
     */
    private volatile boolean received = false;
}
