/*
 * Holds one press: its start time, an armed flag and a pointer-release count, which reset clears.
 * MAX_INTERVAL is the system double-tap timeout plus 100 ms, and subclasses supply
 * onGestureTriggered.
 */
package com.pelverix.mixingstationlibrary.ui;

import android.view.ViewConfiguration;

public abstract class PressState {

    public static final int MAX_INTERVAL = ViewConfiguration.getDoubleTapTimeout() + 100;

    public long startTime = 0;
    public boolean armed = false;
    public byte pointerUps = 0;

    /**
     * Starts a new press: clears armed and pointerUps.
     */
    public final void reset(long time) {
        startTime = time;
        armed = false;
        pointerUps = 0;
    }

    public abstract void onGestureTriggered();

}
