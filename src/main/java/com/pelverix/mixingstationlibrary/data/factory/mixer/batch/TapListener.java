/*
 * Links an Apply button to its row. Any value change starts a background thread that runs
 * SendTapTask for that row, ignoring the value it was given, and then notifies the owning panel.
 */
package com.pelverix.mixingstationlibrary.data.factory.mixer.batch;

import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

final class TapListener implements IntValueListener {
    final BatchSurface owner;
    final int index;

    TapListener(BatchSurface owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onValueChanged(int value) {
        new Thread(new SendTapTask(this), "batchSendTap").start();
        this.owner.notifyListener();
    }
}
