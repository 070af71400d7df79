package com.pelverix.mixingstationlibrary.ui;

import android.view.ViewConfiguration;

public abstract class PressState {

    /**
     * Holding must last 100 ms longer than the double-tap timeout.
     */
    public static final int holdTimeout = ViewConfiguration.getDoubleTapTimeout() + 100;

    public long pressTime = 0;
    public boolean held = false;
    public byte phase = 0;

    /**
     * Starts a new press: clears held and phase.
     */
    public final void press(long time) {
        pressTime = time;
        held = false;
        phase = 0;
    }

    public abstract void onHold();

}
