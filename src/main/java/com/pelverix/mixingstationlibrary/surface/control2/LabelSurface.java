/*
 * Base widget that draws a label inside a filled, stroked rectangle and switches between an idle
 * and an active color scheme. Layout runs through onLayoutChanged, which calls updateBounds to set
 * the frame and stroke width and then layoutText to place the text; setLabel reruns that layout.
 * Text and stroke paints are copies of theme paints, so their size and width can change per
 * widget, while the fill paint is the shared theme object.
 */
package com.pelverix.mixingstationlibrary.surface.control2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.text.TextLayoutUtil;

/**
 * Widget showing a framed text label
 */
public abstract class LabelSurface extends BaseWidget {
    /**
     * Frame rectangle, inset by the stroke width on every side of the widget.
     */
    public RectF bounds = new RectF();
    public String label;
    public Paint textPaint;
    public Paint fillPaint;
    public Paint strokePaint;
    /**
     * Text origin passed to drawText, computed by TextLayoutUtil in layoutText.
     */
    public float textX;
    public float textY;

    public LabelSurface(BaseSurface surface, String label) {
        super(surface, true, false);
        this.label = label;
        this.touchPoint.width = Dimens.touchPointX;
        this.touchPoint.height = Dimens.touchPointY;

        // Copied so later size changes do not alter the theme paint; fillPaint is assigned
        // directly and must not be modified.
        this.textPaint = new Paint(ThemePaints.lightPaint);
        this.fillPaint = ThemePaints.midSlatePaint;
        this.strokePaint = new Paint(ThemePaints.graySlatePaint);
        this.strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Builds fresh text and stroke paints for the new state, carrying over the current text size
     * and stroke width so the sizing set by layout survives. It does not redraw; callers that need
     * a repaint call invalidate themselves.
     */
    public final void setActive(boolean active) {
        if (active) {
            {
                Paint p = new Paint(ThemePaints.whitePaint2);
                p.setTextSize(textPaint.getTextSize());
                textPaint = p;
            }
            fillPaint = ThemePaints.charcoalPaint;
            {
                Paint p = new Paint(ThemePaints.brightGreenPaint);
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(strokePaint.getStrokeWidth());
                strokePaint = p;
            }
        } else {
            {
                Paint p = new Paint(ThemePaints.lightPaint);
                p.setTextSize(textPaint.getTextSize());
                textPaint = p;
            }
            fillPaint = ThemePaints.midSlatePaint;
            {
                Paint p = new Paint(ThemePaints.graySlatePaint);
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(strokePaint.getStrokeWidth());
                strokePaint = p;
            }
        }
    }

    @Override
    protected void onLayoutChanged() {
        // Example: with width 100, height 40 and stroke 2, the frame runs from 2 to 98 and from 2
        // to 38, and the text is laid out in 98 by 38.
        float pad = updateBounds(left, top);
        layoutText(width - pad, height - pad, left, top, 0);
    }

    public final float updateBounds(float offX, float offY) {
        // The width is also written into strokePaint, which setActive then carries over into its
        // new paint.
        float strokeWidth = Dimens.strokeWidth;
        strokePaint.setStrokeWidth(strokeWidth);

        // The same padding is taken on both sides, so the frame is two paddings narrower and
        // shorter than the widget.
        float padding = strokeWidth;
        float halfPad = padding;
        float lenX = width - padding;
        float lenY = height - padding;
        bounds.left = offX + halfPad;
        bounds.top = offY + halfPad;
        bounds.right = offX + lenX;
        bounds.bottom = offY + lenY;
        return padding;
    }

    public void layoutText(float width, float height, float offX, float offY, int fontSize) {
        // Skips layout when the widget or the text area is too small, leaving textX and textY at
        // their previous values.
        if (this.width <= 1 || width <= 6 || height <= 6) {
            return;
        }

        PointF pt = TextLayoutUtil.layoutText(textPaint, label, this.width, width, height, offX, offY, fontSize);
        textX = pt.x;
        textY = pt.y;
    }

    public final void setLabel(String label) {
        this.label = label;
        // The new text is positioned immediately, but the caller must still invalidate to see it.
        onLayoutChanged();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!visible) {
            return;
        }
        canvas.drawRect(bounds, fillPaint);
        canvas.drawRect(bounds, strokePaint);
        canvas.drawText(label, textX, textY, textPaint);
    }

}
