/*
 * Hosts one list panel that fills the whole component and hands it every update, layout, draw and
 * touch call.
 */
package com.pelverix.mixingstationlibrary.surface.component.control;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.lists.ExtendedListPanel;

/**
 * Wraps one ExtendedListPanel that fills the whole component. Value changes go to
 * valueListener, and index selections go to indexListener through setSink.
 */
public final class SingleControlSurface extends SurfaceComponent {

    public final ExtendedListPanel control;

    public SingleControlSurface(BaseSurface surface, IntValueListener valueListener, IndexListener indexListener) {
        super(surface);

        this.control = new ExtendedListPanel(surface, 0, valueListener);
        this.control.setSink(indexListener);
    }

    @Override
    public final void update() {
        // Detaching the panel is the only work done on update.
        this.control.onDetach();
    }

    @Override
    public final void layout() {
        // Origin 0,0 with the component's full width and height gives the panel every pixel of the
        // component.
        this.control.layout(0, 0, this.width, this.height);
    }

    @Override
    public final void draw(Canvas canvas) {
        this.control.draw(canvas);
    }

    @Override
    public final boolean onTouch2(MotionEvent event) {
        // The event is always forwarded, and false is returned whether or not the panel used it.
        this.control.onTouchEvent(event);
        return false;
    }
}
