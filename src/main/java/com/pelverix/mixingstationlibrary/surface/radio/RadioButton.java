package com.pelverix.mixingstationlibrary.surface.radio;

import android.graphics.Canvas;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;

/**
 * Radio button
 */
public final class RadioButton extends ToggleSurface {

    /**
     * Creates a new instance
     *
     * @param surface Parent surface
     * @param label   Initial label of the button, if any
     * @param clickListener Listener, which will receive the events
     */
    public RadioButton(BaseSurface surface, String label, IntValueListener clickListener) {
        super(surface, label);
        this.clickListener = clickListener;
    }

    @Override
    protected final void onLayoutChanged() {
        // updateBounds returns the ring stroke width, and the text area is inset by twice that on
        // each side. For example, a stroke of 2 gives a padding of 4, so the content width is
        // width - 8.
        float ringStroke = updateBounds(left, top);
        float ringPadding = ringStroke * 2f;
        float contentWidth = width - ringPadding * 2f;
        float contentHeight = height - ringPadding * 2f;
        layoutText(contentWidth, contentHeight, left + ringPadding, top + ringPadding, 0);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Hidden buttons draw nothing, neither the fill, the outline nor the label.
        if (!visible) {
            return;
        }
        // The fill is drawn before the stroke so the outline stays visible on top of it.
        canvas.drawRect(bounds, fillPaint);
        canvas.drawRect(bounds, strokePaint);
        canvas.drawText(label, textX, textY, textPaint);
    }
}
