/*
 * Draws one row of a reorderable list: two gray grip bars at the left edge and a RadioButton label
 * filling the rest of the row. Touch events go only to the label; the grips are only drawn here,
 * and ReorderListSurface reads topGrip to size the grab area it hit-tests.
 */
package com.pelverix.mixingstationlibrary.surface.channel3.reorder;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.radio.RadioButton;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

public final class ListItemSurface extends BaseWidget {

    public RadioButton label;
    /**
     * Package-private so ReorderListSurface can take its right edge as the handle width.
     */
    RectF topGrip = new RectF();
    private RectF bottomGrip = new RectF();

    public ListItemSurface(BaseSurface surface, String name, int index, IntValueListener moveListener) {
        super(surface, true, false);

        this.label = new RadioButton(surface, name, moveListener);
        this.label.index = index;
    }

    @Override
    public final void onDetach() {
    }

    @Override
    protected final void onLayoutChanged() {
        // The grip width is the smaller of labelWidth * 60 and a fifth of the row, so a row 500
        // wide gets at most 100.
        final float w = Math.min(Dimens.labelWidth * 60, this.width * 0.2f);

        this.bottomGrip.left = this.left;
        this.bottomGrip.right = this.left + w;
        this.topGrip.left = this.bottomGrip.left;
        this.topGrip.right = this.bottomGrip.right;

        // The bars cover 20–40% and 60–80% of the row height; a row at top 0 with height 50 gets
        // bars from 10 to 20 and from 30 to 40.
        this.topGrip.top = this.top + this.height*0.2f;
        this.topGrip.bottom = this.top + this.height*0.4f;
        this.bottomGrip.top = this.top + this.height*0.6f;
        this.bottomGrip.bottom = this.top + this.height*0.8f;

        this.label.layout(this.left + w + Dimens.margin,
                this.top,
                this.width - w - Dimens.margin,
                this.height);
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawRect(this.topGrip, ThemePaints.mediumGrayPaint);
        canvas.drawRect(this.bottomGrip, ThemePaints.mediumGrayPaint);

        this.label.draw(canvas);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean result = this.label.onTouchEvent(event);
        return result;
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
