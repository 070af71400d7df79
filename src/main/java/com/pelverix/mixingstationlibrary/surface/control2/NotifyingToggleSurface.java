package com.pelverix.mixingstationlibrary.surface.control2;

import app.timer.TimerListener;
import app.timer.TimerThread;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;

/**
 * This toggle surface registers itself at a {@link TimerThread} while it is toggled on
 * and then shows the timer ticks as its on/off state.
 */
public final class NotifyingToggleSurface extends ToggleSurface implements TimerListener {

    private final TimerThread notifier;

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        applyValue((Boolean) value);
    }

    public NotifyingToggleSurface(BaseSurface surface, String label, TimerThread notifier) {
        super(surface, label);
        this.notifier = notifier;
    }

    @Override
    public final void applyValue(Boolean value) {
        setActive(value);

        if (value) {
            unregister();
            notifier.addListener(this);
        } else {
            unregister();
        }
    }

    @Override
    public final void onDetach() {
        // The timer listener is dropped here, because ToggleSurface.onDetach only releases the
        // state.
        unregister();
        super.onDetach();
    }

    private void unregister() {
        notifier.removeListener(this);
    }

    @Override
    public final void onTick(boolean value) {
        setActive(value);
    }

}
