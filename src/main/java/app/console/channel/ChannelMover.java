/*
 * Relocates a channel through the console. It switches off the gate.on value of every track
 * between the two positions. It then drives the library save, the per-channel copies and the final
 * load through console.monitor and console.sync, pausing 18 ms after each track step. A wait on
 * the console that times out ends the move with a TimeoutException, and steps already done stay in
 * place.
 */
package app.console.channel;

import app.track.TrackContainer;
import channels.ChannelBank;
import channels.SaveChannelTask;
import app.sync.TimedWriter;
import app.graph.callback.CallbackWaiter;

import java.util.concurrent.TimeoutException;

public final class ChannelMover implements TimedWriter {
    private final TrackContainer console;

    public ChannelMover(TrackContainer console) {
        this.console = console;
    }

    // Parks the moved channel in the library's last slot, shifts the channels in between, then loads it back at the target.
    @Override
    public final void writeWithTimeout(int from, int to) throws TimeoutException {
        int channelCount = this.console.monitor.channels.length;
        int last = channelCount - 1;

        // start is the higher index and end the lower one, whatever the direction of the move.
        int start = Math.max(from, to);
        int end = Math.min(from, to);

        for (int i = end; i <= start; i++) {
            this.console.tracks[i].gate.on.setValue(Boolean.FALSE, this);
            try {
                // An interrupt only cuts this pause short, and the loop carries on.
                Thread.sleep(18L);
            } catch (InterruptedException ignored) {
            }
        }

        ChannelBank mainLib = this.console.monitor;
        CallbackWaiter waiter = new CallbackWaiter();
        try {
            waiter.waitFor(mainLib.saveFlag, new SaveChannelTask(mainLib, last, "chMove", from));
        } catch (TimeoutException e) {
            throw new TimeoutException("Console did not respond in time (chlibsave)");
        }

        // Moving up, e.g. from 2 to 5, the copies run in ascending order, 3 to 2 then 4 to 3, so
        // each source is read before it is overwritten; the saved channel then loads into 4, one
        // below the target.
        if (from < to) {
            for (int i = end + 1; i < start; i++) {
                this.console.sync.copyChannel(i, i - 1);
                try {
                    Thread.sleep(18L);
                } catch (InterruptedException ignored) {
                }
            }

            int inserted = to - 1;
            this.console.monitor.sendLoad(last, inserted, 63);
        } else {
            // Moving down, e.g. from 5 to 2, the copies run in descending order, 4 to 5, 3 to 4,
            // then 2 to 3, and the saved channel loads into 2; when from equals to, nothing is
            // copied and the channel loads back in place.
            for (int i = start - 1; i >= end; i--) {
                this.console.sync.copyChannel(i, i + 1);
                try {
                    Thread.sleep(18L);
                } catch (InterruptedException ignored) {
                }
            }

            this.console.monitor.sendLoad(last, to, 63);
        }
    }
}
