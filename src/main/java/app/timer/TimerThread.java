package app.timer;

import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Background timer thread which invokes event listeners for timed actions.
 */
public final class TimerThread implements Runnable {
    public final Thread thread;
    /**
     * Ticks every 600 ms and phase flips on each tick, so one true/false cycle takes 1200 ms.
     */
    private final int intervalMs = 600;

    private List listeners = new CopyOnWriteArrayList<>();
    private volatile boolean
            idle = false;
    public volatile boolean
            running = false;
    private boolean phase = false;

    public TimerThread() {
        running = true;
        thread = new Thread(this, "TimerThread");
        thread.start();
    }

    /**
     * Registers the specified timer listener.
     *
     * @param l Timer event listener
     */
    public final void addListener(TimerListener l) {
        synchronized (thread) {
            listeners.add(l);
            // Only the first listener wakes the thread; later ones join a loop that is already
            // running.
            if (listeners.size() == 1) {
                idle = false;
                thread.notify();
            }
        }
    }

    /**
     * Removes a timer listener which no longer needs the tick event.
     *
     * @param l Timer event listener
     */
    public final void removeListener(TimerListener l) {
        synchronized (thread) {
            listeners.remove(l);
            if (listeners.size() == 0) {
                idle = true;
            }
        }
    }

    @Override
    public final void run() {
        while (running) {
            try {
                synchronized (thread) {
                    // The thread sleeps until a first listener is added again, which clears
                    // idle.
                    while (idle) {
                        thread.wait();
                    }
                }

                Thread.sleep(intervalMs);
                phase = !phase;

                // Invoke callbacks
                for (TimerListener l : (List<TimerListener>) listeners) {
                    // A listener change during this loop takes effect on the next tick.
                    l.onTick(phase);
                }

            } catch (ConcurrentModificationException ignored) {
            } catch (InterruptedException ex) {
                running = false;
            }
        }
    }
}
