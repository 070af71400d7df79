/*
 * Lays out a fixed row of eight indicators that split the component width equally. It has no model
 * bindings and handles no touch.
 */
package com.pelverix.mixingstationlibrary.surface.routing;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.indicator.LedIndicator;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;

/**
 * Row of eight indicators spread over the full width
 */
public final class ChannelStripSurface extends SurfaceComponent {

    private final LedIndicator[] strips = new LedIndicator[8];

    public ChannelStripSurface(BaseSurface surface) {
        super(surface);
        for (int i = 0; i < strips.length; i++) {
            this.strips[i] = new LedIndicator(surface);
        }
    }

    /**
     * Left empty because the indicators hold no bindings that need dropping.
     */
    @Override
    public void update() {
    }

    @Override
    public void layout() {
        float sidePanels = this.width;
        // Each indicator gets an equal share of the width, so a width of 800 gives 100 each,
        // placed at x = 0, 100, ..., 700.
        float w = sidePanels / this.strips.length;
        float h = Dimens.indicatorHeight;

        float dx = 0;
        for (LedIndicator indicator : this.strips) {
            indicator.layout(dx, 0, w, h);
            dx += w;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        for (LedIndicator indicator : this.strips) {
            indicator.draw(canvas);
        }
    }

    @Override
    public boolean onTouch2(MotionEvent event) {
        // Never consumes events.
        return false;
    }

}
