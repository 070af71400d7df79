package app.network.session;

/**
 * Simplified listener class for global events.
 */
public interface SessionCallback {
    /**
     * Called when console name changed.
     *
     * @param name Console name
     */
    void onNameChanged(String name);
    /**
     * Called when the current channel changed.
     *
     * @param ch Channel index
     */
    void onChannelSelected(int ch);
    /**
     * Called when the session is reset.
     */
    void onReset();
}
