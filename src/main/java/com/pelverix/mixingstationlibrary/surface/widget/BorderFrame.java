package com.pelverix.mixingstationlibrary.surface.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;

/**
 * Outer rectangle is filled with the slate paint; inner rectangle is stroked half a stroke width
 * inside it.
 */
public final class BorderFrame {
    private final RectF inner;
    public final RectF outer;
    private final Paint strokePaint;

    public BorderFrame() {
        RectF rectF = new RectF();
        this.outer = rectF;
        this.inner = new RectF();
        // Copied so setting style and width leaves the shared theme paint unchanged.
        Paint paint = new Paint(ThemePaints.tealDarkPaint);
        this.strokePaint = paint;
        paint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(Dimens.strokeWidth);
    }

    public final void setSize(float f, float f2, float f3, float f4) {
        RectF rectF = this.outer;
        rectF.left = f;
        rectF.right = f + f3;
        rectF.top = f2;
        rectF.bottom = f2 + f4;
        // Half-stroke inset keeps the stroke inside outer: stroke 4 at left 10 puts inner at 12,
        // so the stroke spans 10 to 14.
        float f5 = Dimens.strokeWidth * 0.5f;
        RectF rectF2 = this.inner;
        rectF2.left = f + f5;
        rectF2.right = (f + f3) - f5;
        rectF2.top = f2 + f5;
        rectF2.bottom = (f2 + f4) - f5;
    }

    /**
     * Same as setSize but takes right and bottom edges instead of width and height.
     */
    public final void setRect(float f, float f2, float f3, float f4) {
        RectF rectF = this.outer;
        rectF.left = f;
        rectF.right = f3;
        rectF.top = f2;
        rectF.bottom = f4;
        float f5 = Dimens.strokeWidth * 0.5f;
        RectF rectF2 = this.inner;
        rectF2.left = f + f5;
        rectF2.right = f3 - f5;
        rectF2.top = f2 + f5;
        rectF2.bottom = f4 - f5;
    }

    public final void drawStroke(Canvas canvas) {
        canvas.drawRect(this.inner, this.strokePaint);
    }

    public final void drawBorder(Canvas canvas) {
        canvas.drawRect(this.outer, ThemePaints.slatePaint);
        canvas.drawRect(this.inner, this.strokePaint);
    }
}
