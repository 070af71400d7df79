package com.pelverix.mixingstationlibrary.surface.component;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;

public abstract class SurfaceComponent {
    public BaseSurface surface;
    /**
     * The owner sets these before calling layout(), which reads them to size the children.
     */
    public float width, height;

    public SurfaceComponent(BaseSurface surface) {
        this.surface = surface;
    }

    /**
     * Call if the underlying data set of this component changed
     */
    public abstract void update();

    /**
     * Calculates the layout of all sub components.
     * This method can be called before #draw()
     */
    public abstract void layout();

    public abstract void draw(Canvas canvas);

    /**
     * Both subclasses shown always return false, so the event is never reported as consumed.
     */
    public abstract boolean onTouch2(MotionEvent event);
}
