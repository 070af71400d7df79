package app.timer;

/**
 * Frequency timer listener.
 */
public interface TimerListener {
    /**
     * Called when timer ticks.
     *
     * @param b Binary state
     */
    void onTick(boolean b);
}
