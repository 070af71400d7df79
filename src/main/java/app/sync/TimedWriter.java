/*
 * Performs a write bounded by a slot limit and a timeout in milliseconds, throwing
 * TimeoutException when the timeout is reached.
 */
package app.sync;

import java.util.concurrent.TimeoutException;

public interface TimedWriter {

    void writeWithTimeout(int slotLimit, int _timeoutMillis) throws TimeoutException;
}
