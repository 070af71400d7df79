/*
 * Timer task that runs when the timeout elapses and, if its handler is still armed, disarms it and
 * passes a LongPressDispatch to GraphFactories.pointFactory.
 */
package com.pelverix.mixingstationlibrary.surface.gesture;

import app.graph.GraphFactories;

import java.util.TimerTask;

final class LongPressTask extends TimerTask {

    final LongPressHandler owner;

    private LongPressTask(LongPressHandler owner) {
        this.owner = owner;
    }

    // @f:off
    LongPressTask(LongPressHandler owner, byte b) {
        this(owner);
    }
    // @f:on

    @Override
    public final void run() {

        if (this.owner.armed) {
            // Clearing armed first means a later release sends no value.
            this.owner.armed = false;
            GraphFactories.pointFactory.execute(new LongPressDispatch(this));
        }
    }
}
