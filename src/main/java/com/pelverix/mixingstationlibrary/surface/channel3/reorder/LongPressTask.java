/*
 * Runs on the Timer's thread once the long-press timeout has passed. It clears the owner's pressed
 * flag and, if a selection listener exists, hands LongPressAction to GraphFactories.pointFactory
 * to run.
 */
package com.pelverix.mixingstationlibrary.surface.channel3.reorder;

import java.util.TimerTask;

import app.graph.GraphFactories;

final class LongPressTask extends TimerTask {

    final ReorderableSurface owner;

    LongPressTask(ReorderableSurface owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.pressed = false;
        if (this.owner.selectionListener != null) {
            // Post long pressed event
            GraphFactories.pointFactory.execute(new LongPressAction(this));
        }
    }
}
