/*
 * Holds an outer rectangle and a copy inset by half the stroke width, so a border stroked on the
 * inner rectangle stays inside the outer one. setSize and setRect both fill the two rectangles,
 * one from position and size and the other from edges. drawBorder fills the outer rectangle with
 * the slate theme paint and then strokes the inner one, while drawStroke only strokes.
 */
package com.pelverix.mixingstationlibrary.surface.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;

public final class BorderFrame {
    private final RectF inner;
    public final RectF outer;
    private final Paint strokePaint;

    public BorderFrame() {
        RectF rectF = new RectF();
        this.outer = rectF;
        this.inner = new RectF();
        // A copy of the shared teal paint, so switching it to stroke style leaves the theme paint
        // unchanged.
        Paint paint = new Paint(ThemePaints.tealDarkPaint);
        this.strokePaint = paint;
        paint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(Dimens.strokeWidth);
    }

    public final void setSize(float left, float top, float width, float height) {
        RectF rectF = this.outer;
        rectF.left = left;
        rectF.right = left + width;
        rectF.top = top;
        rectF.bottom = top + height;
        // Example: stroke width 2 with outer left 0 and right 100 gives an inner rectangle from 1
        // to 99, and the stroke then covers 0 to 2 and 98 to 100.
        float halfStroke = Dimens.strokeWidth * 0.5f;
        RectF rectF2 = this.inner;
        rectF2.left = left + halfStroke;
        rectF2.right = (left + width) - halfStroke;
        rectF2.top = top + halfStroke;
        rectF2.bottom = (top + height) - halfStroke;
    }

    public final void setRect(float left, float top, float right, float bottom) {
        RectF rectF = this.outer;
        rectF.left = left;
        rectF.right = right;
        rectF.top = top;
        rectF.bottom = bottom;
        float halfStroke = Dimens.strokeWidth * 0.5f;
        RectF rectF2 = this.inner;
        rectF2.left = left + halfStroke;
        rectF2.right = right - halfStroke;
        rectF2.top = top + halfStroke;
        rectF2.bottom = bottom - halfStroke;
    }

    public final void drawStroke(Canvas canvas) {
        canvas.drawRect(this.inner, this.strokePaint);
    }

    public final void drawBorder(Canvas canvas) {
        canvas.drawRect(this.outer, ThemePaints.slatePaint);
        canvas.drawRect(this.inner, this.strokePaint);
    }
}
