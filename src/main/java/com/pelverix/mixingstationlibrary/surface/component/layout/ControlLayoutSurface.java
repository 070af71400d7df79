/*
 * Builds a component whose top strip is an item list and whose remaining area belongs to
 * subclasses. The constructor builds the ItemListSurface, and layout places it across the full
 * width at header height, then hands the rest to layoutControls. Drawing and touch go to the list
 * only.
 */
package com.pelverix.mixingstationlibrary.surface.component.layout;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.selector.IndexedItem;
import com.pelverix.mixingstationlibrary.surface.selector.ItemListSurface;

/**
 * Offers a layout with an item list and custom contents
 */
public abstract class ControlLayoutSurface extends SurfaceComponent {
    private final ItemListSurface renderer;

    public ControlLayoutSurface(BaseSurface surface, SurfaceActivity activity, IndexedItem[] items) {
        super(surface);
        this.renderer = new ItemListSurface(surface, activity, items);
    }

    @Override
    public void update() {

    }

    /**
     * Final, so subclasses can't change the header split and size their own widgets only through
     * layoutControls.
     */
    @Override
    public final void layout() {
        float topH = Dimens.headerHeight;
        this.renderer.layout(0, 0, this.width, topH);
        // The control area starts at topH, so a component shorter than Dimens.headerHeight gets a
        // negative height here.
        this.layoutControls(topH, this.width, this.height - topH);
    }

    protected abstract void layoutControls(float topHeight, float width, float height);

    @Override
    public void draw(Canvas c) {
        this.renderer.draw(c);
    }

    @Override
    public boolean onTouch2(MotionEvent event) {
        this.renderer.onTouchEvent(event);
        // Returns false whatever the list does with the event.
        return false;
    }
}
