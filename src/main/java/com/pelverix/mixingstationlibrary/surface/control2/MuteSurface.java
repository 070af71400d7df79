/*
 * A MUTE button whose display depends on two boolean nodes: the mute source and an optional extra
 * state. With mute off it shows off. With mute on and the extra state false it shows on. With both
 * true it subscribes to a TimerThread and lets onTick blink the fill. Changes to either node
 * arrive through onChange, which reruns applyValue, and onDetach removes this listener from both
 * nodes and from the timer.
 */
package com.pelverix.mixingstationlibrary.surface.control2;

import app.model.BaseNode;
import app.model.Node;
import app.timer.TimerListener;
import app.timer.TimerThread;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;

/**
 * Mute button
 */
public final class MuteSurface extends ColoredToggleSurface implements TimerListener {

    private Node state;
    private TimerThread notifier;
    /**
     * Prevents adding this listener to the timer twice while the blink is running.
     */
    private boolean registered = false;

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        applyValue((Boolean) value, sender, node);
    }

    public MuteSurface(BaseSurface surface) {
        super(surface, "MUTE", ThemePaints.maroonPaint, ThemePaints.redPaint2);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (state != null) {
            state.removeListener(this);
            state = null;
        }
        unregisterNotifier();
    }

    public final void attachSource(BaseNode source, Node state, TimerThread notifier, boolean immediate) {
        this.notifier = notifier;
        this.state = state;
        if (state != null) {
            // Registered without an immediate callback; the first evaluation happens when the
            // parent's attachSource applies the source value.
            state.addListener(this, false);
        }

        // Must run after state and notifier are stored, because it calls applyValue, which reads
        // them; with a null source it only hides the button.
        super.attachSource(source, immediate);
    }

    @Override
    public final void applyValue(Boolean muteActive, Object sender, Object e1) {
        // The argument is ignored and the mute source is read instead, because this also runs when
        // the extra state node changes and passes its own value.
        boolean mute = (Boolean) this.getStateSource().getValue();
        if (!mute) {
            unregisterNotifier();

            // No mute
            super.applyValue((Boolean) this.getStateSource().getValue(), sender, e1);
        } else {
            boolean muteOn = false;
            if (this.state != null) {
                muteOn = (Boolean) state.getValue();
            }
            // While blinking, active is left to onTick and super.applyValue is not called.
            if (muteOn) {
                if (!registered) {
                    // Use blinking to give feedback
                    if (notifier != null) {
                        notifier.addListener(this);
                        registered = true;
                    }
                }
            } else {
                unregisterNotifier();
                super.applyValue(mute, sender, e1);
            }
        }
    }

    @Override
    public final void onTick(boolean value) {
        // Sets the fill directly on each tick, independent of the node value.
        active = value;
        invalidate();
    }

    private void unregisterNotifier() {
        if (notifier != null) {
            notifier.removeListener(this);
            registered = false;
        }
    }
}
