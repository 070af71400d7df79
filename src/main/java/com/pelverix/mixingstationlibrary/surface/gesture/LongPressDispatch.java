/*
 * Reports a detected long press by calling the owning handler's callback with index 0, if one is
 * set.
 */
package com.pelverix.mixingstationlibrary.surface.gesture;

final class LongPressDispatch implements Runnable {

    final LongPressTask task;

    LongPressDispatch(LongPressTask task) {
        this.task = task;
    }

    @Override
    public final void run() {

        if (this.task.owner.callback != null) {
            this.task.owner.callback.onIndex(0);
        }
    }
}
