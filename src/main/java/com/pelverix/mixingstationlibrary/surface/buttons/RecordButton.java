/*
 * Shows a record button driven by an integer state node: 3 lights it with the label Pause, 4
 * lights it with REC, and any other value dims it with REC. A completed press toggles the node
 * between 3 and 4, and from 0 it sets 4; other values are left alone. The owner sets stateSource
 * and registers the listener, and onDetach undoes both.
 */
package com.pelverix.mixingstationlibrary.surface.buttons;

import app.model.BaseNode;
import app.model.ValueListener;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.LabelSurface;

/**
 * Record button
 */
public final class RecordButton extends LabelSurface implements ValueListener {

    public BaseNode stateSource;
    private boolean pressed = false;

    public RecordButton(BaseSurface surface) {
        super(surface, "REC");
    }

    public void applyState(Integer value) {
        switch (value) {
            case 3:
                setActive(true);
                setLabel("Pause");
                break;
            case 4:
                setActive(true);
                setLabel("REC");
                break;
            default:
                setActive(false);
                setLabel("REC");
                break;
        }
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
            // Example: 0 becomes 4, 4 becomes 3 and 3 becomes 4, while 1, 2, 5 or 6 stay
            // unchanged.
            if (state == 0 || state == 3 || state == 4) {
                if (state == 4) {
                    stateSource.setValue(3, this);
                } else {
                    stateSource.setValue(4, this);
                }
            }
            pressed = false;
        }
    }

    @Override
    public void onDrag(float x, float y) {

    }

}
