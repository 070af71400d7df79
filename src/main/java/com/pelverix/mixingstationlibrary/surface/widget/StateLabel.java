/*
 * Draws a fixed text centred in its bounds. When bound, it fills the background with the active
 * paint if the Node's value is true and with the dimmed paint if it is false. A change only
 * triggers invalidate, and drawContent reads the value again on every draw. It never claims a
 * touch.
 */
package com.pelverix.mixingstationlibrary.surface.widget;

import app.model.Node;
import app.model.ValueListener;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;

/**
 * Highlights itself when a value is true.
 */
public final class StateLabel extends BaseWidget implements ValueListener {
    private Node binding;
    private String text;
    private float textY;
    private float textX;
    private Paint textPaint;

    public StateLabel(BaseSurface parent, String text) {
        super(parent, false, true);
        this.textPaint = new Paint(ThemePaints.textPaint);
        this.text = text;
    }

    /**
     * A null binding only hides the label. A non-null binding shows the label and passes
     * setValueNow on to addListener.
     */
    public final void bind(Node binding, boolean setValueNow) {
        if (binding != null) {
            visible = true;
            this.binding = binding;
            binding.addListener(this, setValueNow);
            binding.getValue();
            invalidate();
        } else {
            visible = false;
        }
    }

    @Override
    public final void onDetach() {
        if (this.binding != null) {
            this.binding.removeListener(this);
            this.binding = null;
        }
    }

    /**
     * A bound value changed
     */
    @Override
    public final void onChange(Object value, Object sender, Object node) {
        invalidate();
    }

    @Override
    protected final void onLayoutChanged() {
        // layout label text
        float margin = width - Dimens.labelMargin;
        textPaint.setTextSize(Dimens.textSize);
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        float textWidth = bounds.width();
        // Shrinks the text only when the usable width (width minus the label margin) is above 5
        // and the text is wider than it. For example, a margin of 50 and a text width of 100 halve
        // the size.
        if (margin > 5.0f && textWidth > margin) {
            textPaint.setTextSize((margin / textWidth) * textPaint.getTextSize());
            // Measures again so that the centring below uses the shrunk size.
            textPaint.getTextBounds(text, 0, text.length(), bounds);
        }
        float top = height * 0.5f;
        textX = width * 0.5f - bounds.width() * 0.5f;
        // Puts the baseline half the text height below the middle, so the glyphs sit vertically
        // centred.
        textY = top + bounds.height() * 0.5f;
    }

    @Override
    protected final void drawContent(Canvas canvas) {
        if (binding != null) {
            // The value is cast to boolean, so the bound Node must hold a Boolean when drawing
            // happens.
            canvas.drawRect(0, 0, width, height, (boolean) binding.getValue() ? ThemePaints.activePaint : ThemePaints.activeDimPaint);
        }
        canvas.drawText(this.text, textX, textY, textPaint);
    }

    @Override
    public final boolean onDown(float x, float y) {
        return false;
    }

    @Override
    public final void onDrag(float x, float y) {
    }

    @Override
    public final void onUp(float x, float y) {
    }
}
