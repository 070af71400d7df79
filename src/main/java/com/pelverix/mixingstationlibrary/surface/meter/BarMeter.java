package com.pelverix.mixingstationlibrary.surface.meter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import app.model.ValueHolder;
import app.scale.TickSet;
import app.util.NumberFormatter;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.text.TextLayoutUtil;

/**
 * Stack of bars, one per level, from top to bottom. A bar is bright once the current value reaches
 * its level.
 */
public class BarMeter extends BaseWidget {

    /**
     * Bar level in dB<br>
     * If the current value is smaller than the given level, a dim bar is drawn<br>
     * The current value gets updated before drawing from {@link #source}
     */
    private float[] levels;

    /**
     * Labels to draw
     */
    private String[] labelTexts;

    /**
     * X-Position of the labels
     */
    protected float labelX = 0;

    /**
     * Y-Position of the labels
     */
    protected float labelY = 0;

    /**
     * Distance between labels
     */
    protected float labelOffset = 0;

    /**
     * True if the labels should be drawn
     */
    private boolean showLabels;

    /**
     * Source for the current value of the meter
     */
    protected ValueHolder source;

    /**
     * The current value
     */
    public float currentValue;
    private Paint textPaint = new Paint(ThemePaints.whiteSolidPaint);

    /**
     * Gap between bars
     */
    protected float barGap = 0;

    /**
     * Bar height
     */
    protected float barHeight = 0;

    /**
     * The width of each bar
     */
    protected float barWidth = 0;

    /**
     * Bar meter
     *
     * @param surface Surface
     * @param levels  Levels
     */
    public BarMeter(BaseSurface surface, TickSet levels) {
        super(surface, false, false);
        this.levels = levels.getPositions();
        // One label per two levels, taken from the odd indices. For example, 7 levels give 3
        // labels from indices 1, 3 and 5; with an odd count the last level gets no label.
        this.labelTexts = new String[this.levels.length / 2];
        for (int i = 0; i < this.labelTexts.length; i++) {
            //Get every second value
            this.labelTexts[i] = NumberFormatter.formatFloat(this.levels[(i << 1) + 1], 0, false);
        }
    }

    /**
     * Bar meter with text
     *
     * @param surface Surface
     * @param levels  Levels
     * @param flag    Any value
     */
    public BarMeter(BaseSurface surface, TickSet levels, byte flag) {
        // flag only selects this constructor; its value is never read.
        this(surface, levels);
        this.showLabels = true;
    }

    /**
     * Sets the given value holder as source
     *
     * @param levelSource Value holder, can be NULL
     */
    public final void setSource(final ValueHolder levelSource) {
        // A null source only hides the meter; the previous source is kept.
        if (levelSource != null) {
            this.visible = true;
            this.source = levelSource;
        } else {
            this.visible = false;
        }
    }

    @Override
    public void onDetach() {
        if (this.source != null) {
            this.source = null;
        }
    }

    @Override
    protected final void onLayoutChanged() {
        // Each level gets an equal slot, split 80% bar and 20% gap. For example, height 100 with
        // 10 levels gives bars of 8 and gaps of 2.
        this.barHeight = this.height / this.levels.length;
        this.barGap = this.barHeight * 0.2f;
        this.barHeight = this.barHeight * 0.8f;

        if (this.showLabels) {
            final PointF pos = TextLayoutUtil
                    .layoutText(this.textPaint, "-40", this.width, this.width, this.barHeight, this.left, this.top, 1);
            this.labelX = pos.x;
            // Shifted down by one slot so the first label lines up with bar index 1, matching the
            // odd-index labels.
            this.labelY = pos.y + (this.barHeight + this.barGap);
            this.labelOffset = (pos.y - this.top) * 2;
        }

        this.barWidth = this.width;
    }

    /**
     * Called before painting, updates the
     * display value
     */
    protected void updateValue() {
        if (this.source != null) {
            this.currentValue = this.source.value;
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        if (!this.visible) {
            return;
        }
        this.updateValue();

        float y = this.top;
        float x = this.left + this.barWidth;
        for (float level : this.levels) {
            final Paint paint;
            // A value exactly equal to the level counts as reached and draws bright.
            if (this.currentValue < level) {
                paint = ThemePaints.redDeepPaint;
            } else {
                paint = ThemePaints.redBrightPaint;
            }

            canvas.drawRect(this.left, y, x, y + this.barHeight, paint);
            y += this.barHeight + this.barGap;
        }

        if (this.showLabels) {
            y = this.labelY;
            // Labels are two slots apart, because there is one label per two levels.
            float offset = 2.0F * (this.barHeight + this.barGap);
            for (String text : this.labelTexts) {
                canvas.drawText(text, this.labelX, y, this.textPaint);
                y += offset;
            }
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
