/*
 * Stacks a toggle button above a rotary knob inside a bordered frame, and sizes the widget from
 * the shared Dimens values rather than from the size it is given. The frame is drawn before the
 * children so they appear on top, and every touch event goes to both children while this widget
 * claims none.
 */
package com.pelverix.mixingstationlibrary.surface.channel3.dim;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.RotaryKnob;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;

/** Dim and level control */
public final class DimSurface extends BaseWidget {

    /**
     * Field initializers run after the super(...) call returns, so this.surface is already
     * whatever the BaseWidget constructor left there when the children are created.
     */
    public final RotaryKnob levelControl = new RotaryKnob(this.surface);

    public final ToggleSurface dimButton = new ToggleSurface(this.surface, "Dim");

    private final BorderFrame background = new BorderFrame();

    public DimSurface(BaseSurface surface) {
        super(surface, true, false);
    }

    @Override
    public final void onDetach() {
        // Detach children
        this.levelControl.onDetach();
        this.dimButton.onDetach();
    }

    @Override
    protected final void onLayoutChanged() {
        float x,y,w,h;

        w = Dimens.columnWidth;
        h = Dimens.rowHeight;
        float h2 = Dimens.sliderHeight;

        // Example with margin 4, rowHeight 40 and sliderHeight 120: the height is 176, the button
        // spans top+4 to top+44, and the knob starts at top+48 and ends at top+168.
        this.height = h + h2 + 4*Dimens.margin;
        this.width = 2*Dimens.margin + w;

        x = this.left + Dimens.margin;
        y = this.top + Dimens.margin;

        this.dimButton.layout(x, y, w, h);
        y += h + Dimens.margin;
        this.levelControl.layout(x, y, w, h2);

        this.background.setSize(this.left, this.top, this.width, this.height);
    }

    @Override
    public final void draw(Canvas canvas) {
        this.background.drawBorder(canvas);

        this.dimButton.draw(canvas);
        this.levelControl.draw(canvas);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        this.dimButton.onTouchEvent(ev);
        this.levelControl.onTouchEvent(ev);
        return false;
    }

    @Override
    public final boolean onDown(float localX, float localY) {
        return false;
    }

    @Override
    public final void onDrag(float localX, float localY) {
    }

    @Override
    public final void onUp(float localX, float localY) {
    }
}
