/*
 * Pairs a channel number with a mix id; the no-argument form leaves channel 0 and mixId -1.
 */
package app.mixer.mix;

public final class ChannelBinding {
    public int channel;
    public int mixId = -1;

    public ChannelBinding() {
    }

    public ChannelBinding(int channel, int mixId) {
        this.channel = channel;
        this.mixId = mixId;
    }
}
