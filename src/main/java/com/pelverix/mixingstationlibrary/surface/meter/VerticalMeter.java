/*
 * Draws a vertical bar split at a point that follows the source value, mapped linearly between the
 * first and last tick positions of the TickSet. Layout gives both rectangles the full width. Each
 * draw moves the split, filling from the split down to the bottom with the bright paint and from
 * the top down to the split with the deep paint.
 */
package com.pelverix.mixingstationlibrary.surface.meter;

import android.graphics.Canvas;
import android.graphics.RectF;

import app.model.ValueHolder;
import app.scale.TickSet;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

/**
 * Vertical meter (for signals)
 */
public final class VerticalMeter extends BaseWidget {

    /**
     * The current (filled) bar
     */
    private final RectF fillRect = new RectF();

    /**
     * Width is static
     */
    private final RectF valueRect = new RectF();

    /**
     * These are the bounds of the mapping, taken from the first and last tick positions at
     * construction and kept fixed.
     */
    private final float minValue;
    private final float maxValue;
    private final float valueRange;

    /**
     * Source for the current value of the meter
     */
    protected ValueHolder source;

    /**
     * Vertical meter
     *
     * @param surface Surface
     * @param levels  Levels
     */
    public VerticalMeter(BaseSurface surface, TickSet levels) {
        super(surface, false, false);
        final float[] positions = levels.getPositions();
        //Store min and max values
        this.minValue = positions[0];
        this.maxValue = positions[positions.length - 1];
        this.valueRange = this.maxValue - this.minValue;
    }

    /**
     * Sets the given value holder as source
     *
     * @param levelSource Value holder, can be NULL
     */
    public final void setSource(final ValueHolder levelSource) {
        // A null source hides the meter but leaves any earlier source in the field.
        if (levelSource != null) {
            this.visible = true;
            this.source = levelSource;
        } else {
            this.visible = false;
        }
    }

    @Override
    public final void onDetach() {
        if (this.source != null) {
            this.source = null;
        }
    }

    @Override
    protected final void onLayoutChanged() {
        this.fillRect.left = this.left;
        this.fillRect.right = this.left + this.width;
        this.fillRect.top = this.top;
        this.fillRect.bottom = this.top + this.height;

        this.valueRect.left = this.fillRect.left; //Static width
        this.valueRect.right = this.fillRect.right;

        // The deep rectangle starts with zero height until a draw with a source moves its bottom.
        this.valueRect.top = this.top;
        this.valueRect.bottom = this.top;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (!this.visible) {
            return;
        }
        // Without a source, the split from the last draw stays as it is, and right after layout
        // that is the full bright bar.
        if (this.source != null) {
            final float currentValue = this.source.value;

            // The fraction of the range is clamped to 0..1 and measured down from the top. For
            // example, first position 0, last 10 and value 7.5 give 0.75, so the split sits three
            // quarters of the way down.
            this.fillRect.top = this.top + Math.min(1, Math.max(0, (currentValue - this.minValue) / this.valueRange)) * this.height;
            this.valueRect.bottom = this.fillRect.top;
        }

        canvas.drawRect(this.fillRect, ThemePaints.redBrightPaint);
        canvas.drawRect(this.valueRect, ThemePaints.redDeepPaint);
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
