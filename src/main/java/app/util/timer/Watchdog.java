/*
 * Timeout checker. After a 6 s delay it clears fed at the start of each 5 s period, then calls the
 * listener if nothing set fed again and running still holds. running must be true before run
 * starts, and an interrupt or an exception from the listener ends the loop.
 */
package app.util.timer;

public final class Watchdog implements Runnable {

    private int period = 5000;

    private int startDelay = 6000;

    public Thread thread;

    public volatile boolean running = false;

    public volatile boolean fed = true;

    public TimeoutListener listener;

    public final void run() {

        try {
            Thread.sleep(startDelay);
            while (running) {
                fed = false;
                Thread.sleep(period);
                if (running && !fed) {
                    if (listener != null) {
                        listener.onTimeout();
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

}
