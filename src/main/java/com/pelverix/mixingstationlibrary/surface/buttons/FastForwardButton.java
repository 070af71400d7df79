/*
 * Shows a fast-forward button that lights only while the shared integer state node holds 5. On
 * release it moves that node to 5, but only when the node holds 1 or 2. The owner assigns
 * stateSource and registers the button as its listener; onChange then drives applyState, and
 * onDetach unregisters the button and clears the field.
 */
package com.pelverix.mixingstationlibrary.surface.buttons;

import app.model.BaseNode;
import app.model.ValueListener;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.LabelSurface;

/**
 * Fast forward button
 */
public final class FastForwardButton extends LabelSurface implements ValueListener {

    /**
     * Must be assigned before any release reaches onUp, which reads it without a null check.
     */
    public BaseNode stateSource;
    /**
     * Set by onDown and cleared in onUp, so a release only acts after a press on this button.
     */
    private boolean pressed = false;

    public FastForwardButton(BaseSurface surface) {
        super(surface, "FF");
    }

    public void applyState(Integer value) {
        setActive(value == 5);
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
            int state = (Integer) stateSource.getValue();
            if (state == 2 || state == 1) {
                stateSource.setValue(5, this);
            }
            pressed = false;
        }
    }

    @Override
    public void onDrag(float x, float y) {

    }

}
