/*
 * Reports the owner's pressed index to its selection listener, then sets pressedIndex to -1.
 */
package com.pelverix.mixingstationlibrary.surface.channel3.reorder;

final class LongPressAction implements Runnable {

    final LongPressTask task;

    LongPressAction(LongPressTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.owner.selectionListener.onIndex(this.task.owner.pressedIndex);
        this.task.owner.pressedIndex = -1;
    }
}
