/*
 * Shows four state buttons labelled "+48", "G", "EQ" and "D" in a two-column grid, and binds the
 * first one to the slot of a TrackRef. The ref arrives through applyInput, either directly or
 * through onChange when the panel is registered as a ValueListener. Only buttons[0] is bound or
 * hidden in this class. On detach it clears the listeners of source, if set, and detaches each
 * button. It draws only while visible and takes no touch input itself.
 */
package com.pelverix.mixingstationlibrary.surface.strip2;

import android.graphics.Canvas;

import app.track.TrackRef;
import app.model.ValueListener;
import app.graph.leaf.ConfigNode;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.StateLabel;

public final class PreampControlPanel extends BaseWidget implements ValueListener {
    /**
     * The length of this array sets the button count, and the layout places them two per row.
     */
    private static String[] labels = new String[]{"+48", "G", "EQ", "D"};
    /**
     * Only read in onDetach; nothing in this class assigns it.
     */
    ConfigNode source;
    StateLabel[] buttons;

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        // The value must be a TrackRef or the cast throws. A null value hides the first button.
        TrackRef trackRef = (TrackRef) value;
        applyInput(trackRef);
    }

    public PreampControlPanel(final BaseSurface baseSurface) {
        super(baseSurface, false, true);

        this.buttons = new StateLabel[PreampControlPanel.labels.length];
        for (int i = 0; i < this.buttons.length; ++i) {
            this.buttons[i] = new StateLabel(this.surface, PreampControlPanel.labels[i]);
        }
    }

    public final void applyInput(final TrackRef trackRef) {
        if (trackRef == null) {
            this.buttons[0].setVisible(false);
        } else {
            // A non-null ref binds the first button to the ref's slot.
            this.buttons[0].bind(trackRef.slot, true);
        }
    }

    @Override
    public final void onDetach() {
        if (this.source != null) {
            this.source.clearListeners();
        }
        final StateLabel[] buttons = this.buttons;
        for (int length = buttons.length, i = 0; i < length; ++i) {
            buttons[i].onDetach();
        }
    }

    @Override
    protected final void onLayoutChanged() {
        final float gap = Dimens.spacing;
        // With width 200 and spacing 10, buttonW is (200 - 30) / 2 = 85; with height 110, buttonH
        // is 50 and the second row starts at top + 60.
        final float buttonW = (this.width - 3.0f * gap) / 2.0f;
        final float buttonH = (this.height - gap) / 2.0f;
        float n = this.left;
        float n2 = this.top;
        // Two buttons per row: wrap to the next row after the second one
        for (int i = 0; i < this.buttons.length; ++i) {
            this.buttons[i].layout(n, n2, buttonW, buttonH);
            // Only index 1 wraps, so a fifth label would continue along the second row.
            if (i == 1) {
                n2 += buttonH + gap;
                n = this.left;
            } else {
                n += buttonW + gap;
            }
        }
    }

    @Override
    public final void draw(final Canvas canvas) {
        if (this.visible) {
            final StateLabel[] buttons = this.buttons;
            for (int length = buttons.length, i = 0; i < length; ++i) {
                buttons[i].draw(canvas);
            }
        }
    }

    @Override
    public final boolean onDown(final float x, final float y) {
        return false;
    }

    @Override
    public final void onDrag(final float x, final float y) {
    }

    @Override
    public final void onUp(final float x, final float y) {
    }
}
