/*
 * Handles a press of the Move button. It first closes the panel through notifyListener. It then
 * shows a progress dialog that cannot be dismissed and starts the move on a new thread named
 * ChMoveThread. MoveTask dismisses that dialog once the move ends.
 */
package com.pelverix.mixingstationlibrary.activities.channelmove;

import android.app.ProgressDialog;

import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

final class MoveListener implements IntValueListener {
    final MoveChannelPage page;

    private MoveListener(MoveChannelPage page) {
        this.page = page;
    }

    MoveListener(MoveChannelPage page, byte unused) {
        this(page);
    }

    @Override
    public void onValueChanged(int newValue) {
        page.notifyListener();
        ProgressDialog progressView = new ProgressDialog(page.surface.getContext());
        progressView.setTitle("Moving...");
        progressView.setMessage("Moving channels");
        // The dialog cannot be cancelled by the back key or by an outside touch, so it stays up
        // until MoveTask dismisses it.
        progressView.setCancelable(false);
        progressView.setCanceledOnTouchOutside(false);
        progressView.setIndeterminate(true);
        progressView.show();

        // The move runs off the thread that delivered the press, and the dialog is passed along so
        // the task can close it.
        Thread t = new Thread(new MoveTask(page, page.channel, progressView, (byte) 0), "ChMoveThread");
        t.start();
    }
}
