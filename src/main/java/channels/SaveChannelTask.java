/*
 * Captures a channel index, name and flags when built and, on invoke, passes them to the bank's
 * sendSave, where flags fill the color argument.
 */
package channels;

import app.graph.callback.Callback;

public final class SaveChannelTask implements Callback {

    final ChannelBank bank;
    final int channelIndex;
    final String name;
    final int flags;

    public SaveChannelTask(ChannelBank bank, int channelIndex, String name,
            int flags) {
        this.bank = bank;
        this.channelIndex = channelIndex;
        this.name = name;
        this.flags = flags;
    }

    @Override
    public final void invoke() {
        bank.sendSave(channelIndex, name, flags);
    }
}
