/*
 * Base for settings pages: a control layout surface with GENERAL and CHANNEL STRIP entries. A
 * protected list of widgets is filled by each subclass's constructor. The list is laid out as a
 * grid of equal-width cells filling rows left to right, drawn over the superclass content, and
 * sent every touch after the superclass. update calls onDetach on each widget.
 */
package com.pelverix.mixingstationlibrary.surface.settings;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.component.layout.ControlLayoutSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.selector.IndexedItem;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

import java.util.ArrayList;
import java.util.List;

public class SettingsSurface extends ControlLayoutSurface {

    /**
     * Subclasses add to this only in their constructors. The add order sets the grid position.
     */
    protected final List<BaseWidget> items = new ArrayList<>();

    /**
     * Constructor
     *
     * @param surface  surface context
     * @param activity activity context
     */
    public SettingsSurface(BaseSurface surface, SurfaceActivity activity) {
        super(surface, activity, new IndexedItem[]{
                new IndexedItem(12, "GENERAL"),
                new IndexedItem(13, "CHANNEL STRIP")
        });
    }

    @Override
    public void update() {
        for (BaseWidget item : items) {
            item.onDetach();
        }
    }

    @Override
    protected final void layoutControls(float yOffset, float surfaceWidth, float surfaceHeight) {
        // Each row fits as many Dimens.m-wide cells as the width allows, with Dimens.m + Dimens.h
        // per cell. The leftover is spread between cells so the row spans exactly from Dimens.h to
        // the width minus Dimens.h. For example, width 1000, Dimens.m 100 and Dimens.h 10 give
        // floor(980 / 110) = 8 per row and a space of (1000 - 800 - 20) / 7 ≈ 25.7.
        float heightOptionButton = Dimens.n * 2.8f;
        float x = Dimens.h;
        float y = Dimens.h + yOffset;
        int controlsPerLine = (int) Math.floor((surfaceWidth - (x * 2)) / (Dimens.m + Dimens.h));
        int size = this.items.size();

        float width = Dimens.m;

        float space = ((surfaceWidth - (controlsPerLine * width) - (x * 2)) / (controlsPerLine - 1));
        for (int i = 0; i < size; i++) {
            BaseWidget item = this.items.get(i);
            item.layout(x, y, width, heightOptionButton);

            // A new row starts after every controlsPerLine-th item.
            if ((i + 1) % controlsPerLine != 0) {
                x += width + space;
            } else {
                // New line
                x = Dimens.h;
                y += heightOptionButton + Dimens.h;
            }
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // The superclass draws first, so the widgets paint over its content.
        super.draw(canvas);
        for (BaseWidget item : this.items) {
            item.draw(canvas);
        }
    }

    @Override
    public final boolean onTouch2(MotionEvent event) {
        // The superclass's result is ignored. Every widget gets the event and false is always
        // returned.
        super.onTouch2(event);
        for (BaseWidget item : this.items) {
            item.onTouchEvent(event);
        }
        return false;
    }
}
