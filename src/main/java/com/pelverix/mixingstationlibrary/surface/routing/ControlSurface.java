/*
 * Stacks a fixed routing matrix on top of a step matrix that lives inside a vertical scroll
 * container. The scroll container gets each touch first. It passes pointer events back through
 * onTouch to the step matrix. The routing matrix only sees a touch when no scroll drag is in
 * progress. Layout has to place the routing matrix first, because its resulting height positions
 * everything below it.
 */
package com.pelverix.mixingstationlibrary.surface.routing;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.scroll.VerticalScrollSurface;
import com.pelverix.mixingstationlibrary.surface.listener.TouchListener;
import com.pelverix.mixingstationlibrary.surface.widget.RoutingMatrixView;
import com.pelverix.mixingstationlibrary.surface.widget.StepMatrix;

/**
 * Fixed strip on top with a vertically scrolling strip below it
 */
public final class ControlSurface extends SurfaceComponent implements TouchListener {

    public final RoutingMatrixView mainStrip;
    public final StepMatrix auxStrip;

    private final VerticalScrollSurface scrollSurface = new VerticalScrollSurface(this.surface);
    public boolean enabled = false;

    public ControlSurface(BaseSurface surface) {
        super(surface);

        // Registers this component as the scroll surface's pointer handler, so touches on the
        // scrolled content come back through onTouch rather than going to auxStrip directly.
        this.scrollSurface.pointerHandler = this;
        this.mainStrip = new RoutingMatrixView(surface);
        this.auxStrip = new StepMatrix(surface);
        // auxStrip is only a child of the scroll surface, so draw never paints it directly; it is
        // painted through scrollSurface.draw.
        this.scrollSurface.addChild(this.auxStrip);
    }

    @Override
    public void update() {
        this.scrollSurface.onDetach();
        this.mainStrip.onDetach();
    }

    @Override
    public void layout() {
        this.mainStrip.layout(0, 0, this.width, 0);
        // Reads mainStrip.height after mainStrip.layout has run, so these two calls must keep this
        // order.
        this.auxStrip.layout(0, this.mainStrip.height, this.width, 0);
        // The scroll viewport fills whatever height remains below the fixed strip.
        this.scrollSurface.layout(0, this.mainStrip.height, this.width, this.height - this.mainStrip.height);
    }

    @Override
    public void draw(Canvas canvas) {
        // The scroll content is painted first, so the fixed strip is drawn over anything scrolled
        // up beneath it.
        this.scrollSurface.draw(canvas);
        this.mainStrip.draw(canvas);
    }

    @Override
    public boolean onTouch2(MotionEvent event) {
        // The scroll surface sees the event first, so that its dragging flag is up to date before
        // the check below.
        this.scrollSurface.onTouchEvent(event);
        if (!this.scrollSurface.dragging) {
            // Disallow main surface interactions while scrolling
            this.mainStrip.onTouchEvent(event);
        }

        return false;
    }

    @Override
    public void onTouch(MotionEvent event) {
        // Passed from scroll surface
        this.auxStrip.onTouchEvent(event);
    }

}
