/*
 * Does the channel move on a background thread. It calls ChannelMover with the page's source
 * channelIndex and target selectedIndex. The outcome is reported as a toast posted through
 * GraphFactories.pointFactory, and the progress dialog is closed after either a success or a
 * timeout.
 */
package com.pelverix.mixingstationlibrary.activities.channelmove;

import app.graph.GraphFactories;
import app.track.TrackContainer;
import app.console.channel.ChannelMover;
import app.sync.TimedWriter;

import android.app.ProgressDialog;
import android.widget.Toast;

import java.util.concurrent.TimeoutException;

final class MoveTask implements Runnable {
    final MoveChannelPage page;
    private final TrackContainer channel;
    private final ProgressDialog dialog;

    MoveTask(MoveChannelPage page, TrackContainer channel, ProgressDialog dialog, byte unused) {
        this(page, channel, dialog);
    }

    private MoveTask(MoveChannelPage page, TrackContainer channel, ProgressDialog dialog) {
        this.page = page;
        this.channel = channel;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        TimedWriter op = new ChannelMover(channel);
        try {
            // getValue returns an object, so it is cast to Integer and unboxed as the target
            // position. A timeout skips the "Complete" toast.
            op.writeWithTimeout(page.channelIndex, (Integer) page.selectedIndex.getValue());
            GraphFactories.pointFactory.execute(new ToastMessage(page, "Complete", Toast.LENGTH_SHORT, (byte) 0));
        } catch (TimeoutException e) {
            // A timeout shows the exception's message for the long toast duration.
            GraphFactories.pointFactory.execute(new ToastMessage(page, e.getMessage(), Toast.LENGTH_LONG, (byte) 0));
        }
        // This line runs after either the success path or the timeout path.
        dialog.dismiss();
    }
}
