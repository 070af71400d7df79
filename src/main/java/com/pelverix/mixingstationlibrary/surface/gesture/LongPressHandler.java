/*
 * Detects a long press on a widget. start arms the handler and, when a callback exists, schedules
 * a LongPressTask on a new Timer after the system long-press timeout. The task fires only if the
 * handler is still armed, and moving outside the widget or calling cancel disarms it. release
 * stops the timer and, if the handler is still armed, reports value 0 to the listener.
 */
package com.pelverix.mixingstationlibrary.surface.gesture;

import android.view.ViewConfiguration;

import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

import java.util.Timer;

/**
 * Used to detect a long press of a widget
 */
public final class LongPressHandler {

    private static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    /**
     * Value listener
     */
    public final IntValueListener listener;
    /**
     * Callback which is called when the long press was detected
     */
    public final IndexListener callback;
    private final BaseWidget surface;
    /**
     * Indicates if the handler is armed and waits for a long touch
     */
    public boolean armed;
    private Timer timer;

    public LongPressHandler(BaseWidget surface, IntValueListener listener, IndexListener callback) {

        this.surface = surface;
        this.listener = listener;
        this.callback = callback;
    }

    public final void cancel() {

        this.armed = false;
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    public final void start() {

        this.armed = true;
        if (this.callback != null) {
            // A new Timer is made for each start. With a null callback no timer runs, but armed is
            // still set, so release can still notify the listener.
            this.timer = new Timer();
            this.timer.schedule(new LongPressTask(this, (byte) 0), longPressTimeout);
        }
    }

    public final void onMove(float x, float y) {

        // x and y are relative to the widget, so they are shifted by its left and top before
        // testing the bounds. Disarming here leaves the timer running, but the task then sees
        // armed false and does nothing.
        if (!this.surface.bounds.contains(this.surface.left + x, this.surface.top + y)) {
            this.armed = false;
        }
    }

    public final void release() {

        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        if (this.armed) {
            this.armed = false;
            if (this.listener != null) {
                this.listener.onValueChanged(0);
            }
        }
    }
}
