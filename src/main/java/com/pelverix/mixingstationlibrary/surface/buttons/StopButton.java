/*
 * Shows a stop button that lights while the shared integer state node holds 0. It sets the node to
 * 0 on every release that follows a press, whatever the current value. The owner assigns
 * stateSource and registers the button; onChange redraws through applyState, and onDetach
 * unregisters the button.
 */
package com.pelverix.mixingstationlibrary.surface.buttons;

import app.model.BaseNode;
import app.model.ValueListener;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.LabelSurface;

/**
 * Stop button
 */
public final class StopButton extends LabelSurface implements ValueListener {

    public BaseNode stateSource;
    private boolean pressed = false;

    public StopButton(BaseSurface surface) {
        super(surface, "Stop");
    }

    public void applyState(Integer value) {
        setActive(value == 0);
        invalidate();
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        applyState((Integer) value);
    }

    @Override
    public void onDetach() {
        if (stateSource != null) {
            stateSource.removeListener(this);
            stateSource = null;
        }
    }

    @Override
    public boolean onDown(float x, float y) {
        pressed = true;
        return true;
    }

    @Override
    public void onUp(float x, float y) {
        if (pressed) {
            // No current value is read first, so a press from any state, 0 included, writes 0
            // again.
            stateSource.setValue(0, this);
            pressed = false;
        }
    }

    @Override
    public void onDrag(float x, float y) {

    }

}
