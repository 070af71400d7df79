/*
 * Binds a button to a grid cell whose scale config has exactly two labels, treating the cell value
 * 1 as on and any other value as off. A listener keeps the button's active state matching the
 * value, and releasing inside the button writes the opposite value.
 */
package com.pelverix.mixingstationlibrary.surface.control;

import app.model.BaseNode;
import app.model.ValueListener;
import app.grid.Row;
import app.scale.config.ScaleConfig;

/**
 * Toggles a two-state parameter between 0 and 1.
 */
public final class ToggleAction extends AbstractSurfaceAction implements ValueListener {

    private BaseNode parameter;

	/*====================== Data binding ===========================*/

    @Override
    protected final boolean bindElement(Row strip, ScaleConfig element, int position) {

        if (element == null || element.labels == null || element.labels.length != 2) {
            return false;
        }

        parameter = strip.cellStates[position];
        parameter.addListener(this, true);
        // Clears any blinking left over from a previously bound action.
        button.stopBlink();
        button.label2 = strip.name;
        button.setLabel(element.name);
        applyState((Float) parameter.getValue());
        return true;
    }

    @Override
    public final void release() {
        if (parameter != null) {
            parameter.removeListener(this);
            parameter = null;
        }
    }

    @Override
    public final void onDrag(float x, float y) {

    }

    @Override
    public final void onRelease(float x, float y) {
        if (!button.isInside(x, y)) {
            // User is not on the button anymore
            return;
        }
        if (parameter == null) {
            return;
        }
        // Invert value
        boolean enabled = ((Float) parameter.getValue()) != 1;
        // Lit at once, before the listener reports the new value.
        button.setActive(enabled);
        parameter.setValue(enabled ? 1f : 0f, this);
    }

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        applyState((Float) value);
    }

    private void applyState(Float value) {
        // Only exactly 1 counts as on, so a value such as 0.5 shows off and a release writes 1.
        boolean enabled = value == 1;
        button.setActive(enabled);
    }

    @Override
    public final boolean onPress() {
        return true;
    }
}
