/*
 * Shows a rewind button that lights only while the shared integer state node holds 6. On release
 * it moves that node to 6, but only when the node holds 1 or 2. The owner sets stateSource and
 * registers the listener; onChange feeds applyState, and onDetach removes the listener and clears
 * the field.
 */
package com.pelverix.mixingstationlibrary.surface.buttons;

import app.model.BaseNode;
import app.model.ValueListener;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.LabelSurface;

/**
 * Rewind button
 */
public final class RewindButton extends LabelSurface implements ValueListener {

    public BaseNode stateSource;
    private boolean pressed = false;

    public RewindButton(BaseSurface surface) {
        super(surface, "REW");
    }

    public void applyState(Integer value) {
        setActive(value == 6);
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
            // Any other value, 5 and 6 included, leaves the node unchanged.
            if (state == 2 || state == 1) {
                stateSource.setValue(6, this);
            }
            pressed = false;
        }
    }

    @Override
    public void onDrag(float x, float y) {

    }

}
