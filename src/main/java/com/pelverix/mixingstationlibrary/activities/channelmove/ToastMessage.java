/*
 * Shows one toast using the page surface's context. MoveTask posts it through
 * GraphFactories.pointFactory instead of showing the toast directly from the move thread.
 */
package com.pelverix.mixingstationlibrary.activities.channelmove;

import android.widget.Toast;

final class ToastMessage implements Runnable {
    final MoveChannelPage page;
    private final String message;
    private final int duration;

    ToastMessage(MoveChannelPage page, String message, int duration, byte unused) {
        this(page, message, duration);
    }

    private ToastMessage(MoveChannelPage page, String message, int duration) {
        this.page = page;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        // The duration is the Toast length constant chosen by MoveTask, short on success and long
        // on timeout.
        Toast.makeText(this.page.surface.getContext(), this.message, this.duration).show();
    }
}
