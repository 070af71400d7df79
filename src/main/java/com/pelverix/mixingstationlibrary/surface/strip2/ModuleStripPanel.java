/*
 * Builds one ToggleSurface per entry in array, titled with that Track's toString and attached to
 * the Node at the same index in array2, inside a vertically scrolling container. The FlowLayout
 * places the toggles in a wrapping grid across the panel width, and the container then covers the
 * whole panel. Touches go to the container, which calls back onTouch as its pointerHandler, and
 * onTouch forwards the event to each toggle. The panel's own onDown, onDrag and onUp ignore input.
 */
package com.pelverix.mixingstationlibrary.surface.strip2;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.track.slot.Track;
import app.model.Node;
import app.ui.layout.FlowLayout;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.TouchListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.scroll.VerticalScrollSurface;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;

public final class ModuleStripPanel extends BaseWidget implements TouchListener {
    private final FlowLayout mixer = new FlowLayout();
    private final VerticalScrollSurface container;
    private final ToggleSurface[] channelStrips;

    /**
     * array2 must be at least as long as array, since each index pairs a track label with the node
     * its toggle attaches to.
     */
    public ModuleStripPanel(final BaseSurface baseSurface, final Track[] array, final Node[] array2) {
        super(baseSurface, false, false);
        (this.container = new VerticalScrollSurface(this.surface)).pointerHandler = this;
        this.channelStrips = new ToggleSurface[array.length];
        for (int i = 0; i < this.channelStrips.length; ++i) {
            final ToggleSurface toggleSurface = new ToggleSurface(this.surface, array[i].toString());
            toggleSurface.attachState(array2[i], true, true);
            this.container.addChild(toggleSurface);
            this.mixer.addItem(toggleSurface);
            this.channelStrips[i] = toggleSurface;
        }
    }

    @Override
    public final void onDetach() {
        this.container.onDetach();
    }

    @Override
    protected final void onLayoutChanged() {
        // Configured on every layout pass so the grid picks up the current item size and gap
        // before positioning.
        this.mixer.configure(Dimens.itemWidth, Dimens.itemHeight, Dimens.gap);
        this.mixer.layout(this.left, this.top, this.width);
        this.container.layout(this.left, this.top, this.width, this.height);
    }

    @Override
    public final void draw(final Canvas canvas) {
        this.container.draw(canvas);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        this.container.onTouchEvent(motionEvent);
        // Returns false whatever the container does with the event.
        return false;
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

    @Override
    public final void onTouch(final MotionEvent motionEvent) {
        // Every toggle receives the same event, not only the one under the pointer.
        final ToggleSurface[] channelStrips = this.channelStrips;
        for (int length = channelStrips.length, i = 0; i < length; ++i) {
            channelStrips[i].onTouchEvent(motionEvent);
        }
    }
}
