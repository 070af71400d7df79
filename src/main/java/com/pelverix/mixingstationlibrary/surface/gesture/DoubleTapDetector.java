/*
 * Tracks tap timing so a caller can recognise taps inside a shortened system double-tap window and
 * then notify its listener once. checkTap opens a window, or reports whether the current tap falls
 * inside one. confirmDoubleTap counts taps inside the window, so it is meant to follow checkTap.
 * reset clears both.
 */
package com.pelverix.mixingstationlibrary.surface.gesture;

import android.view.ViewConfiguration;

import com.pelverix.mixingstationlibrary.surface.listener.IntReleaseListener;

/**
 * Detects a double tap
 */
public final class DoubleTapDetector {

    /**
     * With a platform timeout of 300 ms the window is 260 ms.
     */
    private static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout() - 40;
    private final IntReleaseListener listener;
    private long lastTapTime = 0;
    private boolean firstTapPending = false;

    public DoubleTapDetector(IntReleaseListener listener) {
        this.listener = listener;
    }

    public final boolean checkTap() {

        if (this.lastTapTime == 0 ||
                System.currentTimeMillis() - this.lastTapTime > doubleTapTimeout) {

            this.firstTapPending = false;
            this.lastTapTime = System.currentTimeMillis();
            return false;
        }

        return true;
    }

    public final boolean confirmDoubleTap() {

        if (!this.firstTapPending) {
            this.firstTapPending = true;
            return false;
        }

        // Zeroing the time makes the next checkTap open a fresh window instead of chaining a third
        // tap.
        this.lastTapTime = 0;
        this.listener.onRelease(0);
        return true;
    }

    public final void reset() {

        this.firstTapPending = false;
        this.lastTapTime = 0;
    }
}
