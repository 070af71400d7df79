/*
 * Base for labels that draw a stroked frame and an inner rectangle, filled with one of two paints
 * chosen by the active flag. The inner inset and the text width both come from the padding
 * returned by updateBounds. Subclasses set active and then request a redraw.
 */
package com.pelverix.mixingstationlibrary.surface.control2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;

public abstract class ColoredLabelSurface extends LabelSurface {

    protected boolean active = false;

    private RectF innerBounds = new RectF();

    private Paint fillInactive;
    private Paint fillActive;

    public ColoredLabelSurface(BaseSurface surface, String label, Paint fillActive, Paint fillInactive) {
        super(surface, label);

        this.fillActive = fillActive;
        this.fillInactive = fillInactive;
    }

    @Override
    protected final void onLayoutChanged() {
        // Example: for a 100 by 40 widget at 0,0 with padding 2, the inner rectangle spans 2 to 98
        // by 2 to 38. The text gets width 96 and the full height of 40.
        float pad = updateBounds(left, top);

        innerBounds.left = left + pad;
        innerBounds.right = left + width - pad;

        innerBounds.top = top + pad;
        innerBounds.bottom = top + height - pad;

        layoutText(width - pad * 2, height, left, top, 0);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (!visible) {
            return;
        }
        // The fill comes from fillActive or fillInactive, so the fillPaint that setActive assigns
        // has no effect here.
        canvas.drawRect(bounds, strokePaint);
        canvas.drawRect(innerBounds, active ? fillActive : fillInactive);
        canvas.drawText(label, textX, textY, textPaint);
    }

}
