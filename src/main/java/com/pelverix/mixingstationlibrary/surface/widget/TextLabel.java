/*
 * Shows a string inside the widget, either wrapped over several lines or on one line, and can
 * follow a Node whose value is a String. setText and onChange both re-run onLayoutChanged before
 * invalidating, so the position is recomputed on every change. Once wrapped layout has run,
 * drawContent draws the StaticLayout translated to the stored position. Otherwise it draws a
 * single line at the stored position.
 */
package com.pelverix.mixingstationlibrary.surface.widget;

import app.model.Node;
import app.model.ValueListener;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;

/**
 * Shows a simple label.
 */
public class TextLabel extends BaseWidget implements ValueListener {
    protected float textX;
    protected float textY;
    protected String text;
    protected TextPaint textPaint;
    private Node binding;
    private StaticLayout layout;
    /**
     * 0 centres, 1 aligns left, 2 aligns right.
     */
    private int alignment = 0;
    /**
     * 0 shrinks the text until it fits, 1 keeps the current size, and 2 (the default) wraps with a
     * StaticLayout.
     */
    private int wrapMode = 2;

    public TextLabel(BaseSurface parent, String text) {
        super(parent, false, true);
        this.text = text;
        this.touchPoint.width = Dimens.labelWidth;
        this.touchPoint.height = Dimens.labelHeight;
        this.textPaint = new TextPaint(ThemePaints.textPaint);
        this.textPaint.setTextSize(Dimens.textSize);
    }

    public TextLabel(BaseSurface parent, String text, int alignment) {
        this(parent, text);
        this.alignment = alignment;
    }

    public TextLabel(BaseSurface parent, String text, int alignment, int wrapMode) {
        this(parent, text, alignment);
        this.wrapMode = wrapMode;
    }

    public final void bind(Node binding) {
        this.binding = binding;
        // Registers with an immediate update, then reads the current value at once, so the value
        // must be a String.
        binding.addListener(this, true);
        setText((String) binding.getValue());
    }

    public final String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
        onLayoutChanged();
        invalidate();
    }

    public final void setTextSize(float textSize) {
        // The size takes effect at the next onLayoutChanged. Wrap mode 0 resets it to
        // Dimens.textSize there.
        this.textPaint.setTextSize(textSize);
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
        setText((String) value);
    }

    @Override
    protected final void onLayoutChanged() {
        String text = this.text;
        // With no width yet nothing is laid out, and the stored positions keep their previous
        // values.
        if (width <= 0) {
            return;
        }

        if (wrapMode == 2) {
            Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
            // Alignment 1 keeps ALIGN_NORMAL.
            switch (alignment) {
                case 0:
                    align = Layout.Alignment.ALIGN_CENTER;
                    break;
                case 2:
                    align = Layout.Alignment.ALIGN_OPPOSITE;
                    break;
            }
            // Uses the full widget width, a spacing multiplier of 1 and no extra spacing. textX is
            // 0 because the layout handles horizontal alignment, and textY centres the whole block
            // vertically.
            this.layout = new StaticLayout(this.text, this.textPaint, (int) this.width, align, 1, 0, false);
            this.textX = 0;
            this.textY = this.height * 0.5f - this.layout.getHeight() * 0.5f;
        } else {
            Rect bounds = new Rect();

            if (wrapMode == 0) {
                textPaint.setTextSize(Dimens.textSize);
                textPaint.getTextBounds(text, 0, text.length(), bounds);
                int lastWidth = 0;
                int lastHeight = 0;
                // Shrinks by 30% per step (for example 20, 14, 9.8) until the text fits both ways.
                // If width or height stops changing between steps, it returns early and textX and
                // textY keep their previous values.
                while (bounds.width() > this.width || bounds.height() > this.height) {
                    this.textPaint.setTextSize(this.textPaint.getTextSize() * 0.7f);
                    this.textPaint.getTextBounds(text, 0, text.length(), bounds);

                    if (lastWidth == bounds.width() || lastHeight == bounds.height()) {
                        return;
                    }

                    lastWidth = bounds.width();
                    lastHeight = bounds.height();
                }
            } else if (wrapMode == 1) {
                // Measures at the paint's current size, which includes a size set through
                // setTextSize.
                textPaint.getTextBounds(text, 0, text.length(), bounds);
            }

            switch (alignment) {
                case 0:
                    this.textX = this.width * 0.5f - bounds.width() * 0.5f;
                    break;
                case 1:
                    this.textX = 0;
                    break;
                case 2:
                    this.textX = this.width - bounds.width();
                    break;
            }

            // Centres the text bounds vertically. bounds.bottom is the part below the baseline;
            // for example, height 40, text height 12 and bottom 3 give 20 + 6 - 3 = 23.
            this.textY = this.height * 0.5f + bounds.height() * 0.5f - bounds.bottom;
        }
    }

    @Override
    protected final void drawContent(Canvas canvas) {
        if (this.layout != null) {
            canvas.save();
            canvas.translate(this.textX, this.textY);
            this.layout.draw(canvas);
            canvas.restore();
        } else {
            canvas.drawText(text, this.textX, this.textY, this.textPaint);
        }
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
