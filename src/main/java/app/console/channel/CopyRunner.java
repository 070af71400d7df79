/*
 * Runnable that sends one copy command from a single source channel to each target in the list, in
 * list order, with a 7 ms pause after each send; an interrupt only cuts a pause short.
 */
package app.console.channel;

import java.util.List;

public final class CopyRunner implements Runnable {
    final CopyChannel owner;
    private final int channel;
    private final List values;
    private final int flags;

    public CopyRunner(CopyChannel owner, int channel, List values, int flags) {
        this.owner = owner;
        this.channel = channel;
        this.values = values;
        this.flags = flags;
    }

    @Override
    public final void run() {
        // Every element of values must be an Integer; any other element fails the cast in this
        // loop.
        for (Integer integer : (List<Integer>) this.values) {
            int value = integer.intValue();
            this.owner.sendCopyCommand(this.channel, value, this.flags);
            try {
                Thread.sleep(7L);
            } catch (InterruptedException e) {
            }
        }
    }
}
