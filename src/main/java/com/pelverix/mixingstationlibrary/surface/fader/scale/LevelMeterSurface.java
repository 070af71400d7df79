/*
 * A segmented vertical level meter. Three threshold arrays from a TickSet are stacked top to
 * bottom into bars, and each bar is lit once the current level reaches its threshold. A peak
 * marker lights the bar whose threshold is nearest the peak. Level and peak are read from a
 * BoundedValueHolder at each draw. A separate Boolean node, when bound, marks the meter inactive
 * and adds a translucent red overlay. Layout splits the height evenly among all bars, so setBands
 * must run before layout or draw.
 */
package com.pelverix.mixingstationlibrary.surface.fader.scale;

import app.model.BaseNode;
import app.model.BoundedValueHolder;
import app.model.ValueListener;
import app.track.TrackContainer;
import app.scale.TickSet;
import app.util.NearestFloat;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;

public class LevelMeterSurface extends BaseWidget implements ValueListener {
    /**
     * True while the bound Boolean source is false.
     */
    private boolean inactive;
    private float barHeight = 0;
    private float barGap = 0;
    private float contentWidth = 0;
    private BoundedValueHolder levelModel;
    private BaseNode peakSource;
    private float[] topBands;
    private float[] middleBands;
    private float[] bottomBands;
    /**
     * The three arrays concatenated in draw order, so an index into it equals a bar's row from the
     * top.
     */
    private float[] allBands;
    private Paint scalePaint = new Paint(ThemePaints.textPaint);
    /**
     * When true, layout narrows the bars to leave room for text and draw writes dB labels beside
     * them.
     */
    private boolean showScale;
    private float scaleX = 0;

    /**
     * Overwritten by refreshLevels on every draw while a model is bound.
     */
    public float level = 0;
    protected float peak = 0;
    public boolean showPeak = true;


    /**
     * Creates a new instance
     *
     * @param context     View context
     * @param trackLayout Track layout, may be null
     */
    public LevelMeterSurface(BaseSurface context, TrackContainer trackLayout) {
        super(context, false, false);
        if (trackLayout != null) {
            // With a null layout no bands are set, and setBands must be called before the first
            // layout or draw.
            this.setBands(trackLayout.clips.tickSetA);
        }
    }

    /**
     * Sets the bands and clips
     *
     * @param bands Bounds to set
     */
    public final void setBands(TickSet bands) {
        this.topBands = bands.getPositions();
        this.middleBands = bands.getTickValues();
        this.bottomBands = bands.getLabelPositions();

        // Copies top, then middle, then bottom. The peak colour test in draw relies on this order
        // to map an index back to its group.
        this.allBands = new float[this.topBands.length + this.middleBands.length + this.bottomBands.length];
        System.arraycopy(this.topBands, 0, this.allBands, 0, this.topBands.length);
        System.arraycopy(this.middleBands, 0, this.allBands, this.topBands.length, this.middleBands.length);
        System.arraycopy(this.bottomBands, 0, this.allBands, this.topBands.length + this.middleBands.length, this.bottomBands.length);
    }

    /**
     * Binds and tracks the enabled state source
     *
     * @param list Enabled state source
     */
    public final void bindLevel(BaseNode list) {
        this.peakSource = list;
        // The current value is read right after registering, so the overlay is correct before the
        // first change arrives.
        list.addListener(this, false);

        this.updateEnabled((Boolean) list.getValue());
    }

    /**
     * Binds a meter cell as the level model (same as bindModel).
     */
    public final void bindLevel(BoundedValueHolder cell) {
        bindModel(cell);
    }

    public final void bindCell(BoundedValueHolder cell) {
        bindModel(cell);
    }

    /**
     * Binds the level model and shows the level meter if it's not null
     *
     * @param model Level model
     */
    public final void bindModel(BoundedValueHolder model) {
        // A null model only hides the meter; any earlier levelModel reference is left in place.
        if (model != null) {
            this.visible = true;
            this.levelModel = model;
        } else {
            this.visible = false;
        }
    }

    @Override
    public void onDetach() {
        if (this.levelModel != null) {
            this.levelModel = null;
        }
        if (this.peakSource != null) {
            this.peakSource.removeListener(this);
            this.peakSource = null;
        }
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        this.updateEnabled((Boolean) value);
    }

    @Override
    protected void onLayoutChanged() {
        // Each bar slot is split 80/20 into bar and gap. For example, height 200 with 20 bands
        // gives slots of 10, so bars of 8 and gaps of 2.
        float barGapY = this.height / this.allBands.length;
        this.barGap = barGapY * 0.2f;
        this.barHeight = barGapY * 0.8f;
        if (this.showScale) {
            this.scalePaint.setTextSize(Dimens.labelTextSize);
            // The wider sample text sets how much width the bars give up. The narrower sample sets
            // where the labels start from the right edge.
            float textWidth = this.scalePaint.measureText("-401");
            this.contentWidth = this.width - textWidth;
            textWidth = this.scalePaint.measureText("-40");
            this.scaleX = this.left + this.width - textWidth;
        } else {
            this.contentWidth = this.width;
        }
    }

    @Override
    public void draw(final Canvas canvas) {
        if (!this.visible) {
            return;
        }
        // Level and peak are pulled from the model here rather than pushed by a listener.
        this.refreshLevels();
        float y = this.top;
        float leftX = this.left;
        float rightX = leftX + this.contentWidth;

        for (float clip : this.topBands) {
            // A bar uses its bright paint once level is at or above its threshold, and its dim
            // paint below it. The bottom group's dim paint is the deep red.
            canvas.drawRect(leftX, y, rightX, y + this.barHeight, this.level < clip ? ThemePaints.redDeepPaint : ThemePaints.redBrightPaint);
            y += this.barHeight + this.barGap;
        }
        for (float clip : this.middleBands) {
            canvas.drawRect(leftX, y, rightX, y + this.barHeight, this.level < clip ? ThemePaints.brownPaint : ThemePaints.yellowPaint);
            y += this.barHeight + this.barGap;
        }
        for (float clip : this.bottomBands) {
            canvas.drawRect(leftX, y, rightX, y + this.barHeight, this.level < clip ? ThemePaints.redDeepPaint : ThemePaints.greenBrightPaint);
            y += this.barHeight + this.barGap;
        }

        // Clip indicator
        if (this.showPeak) {
            // The marker goes on the bar whose threshold is nearest the peak. The last row is
            // never marked.
            int indexOfPeak = NearestFloat.indexOfNearest(this.allBands, this.peak);
            if (indexOfPeak != this.allBands.length - 1) {
                Paint c;
                // The colour comes from the group the index falls in. For example, with 4 top and
                // 6 middle bands, index 7 is in the middle group and gets yellow.
                if (indexOfPeak < this.topBands.length) {
                    c = ThemePaints.redBrightPaint;
                } else if (indexOfPeak < this.topBands.length + this.middleBands.length) {
                    c = ThemePaints.yellowPaint;
                } else {
                    c = ThemePaints.greenBrightPaint;
                }
                // Row offset: index times the slot height, for example index 3 with bar 8 and gap
                // 2 gives top + 30.
                y = this.top + indexOfPeak * (this.barHeight + this.barGap);
                canvas.drawRect(leftX, y, rightX, y + this.barHeight, c);
            }
            // Both the inactive overlay and the scale labels are drawn only inside the showPeak
            // branch.
            if (this.inactive) {
                canvas.drawRect(this.left, this.top, rightX, this.top + this.height, ThemePaints.redTranslucentPaint);
            }

            if (this.showScale) {
                // The first baseline is one text size below the top. Each later label moves down a
                // fixed number of bar slots, 4 and then 3 each, so "-6" sits four slots below "0".
                y = this.top + Dimens.labelTextSize;
                canvas.drawText("0", this.scaleX, y, this.scalePaint);

                y += (this.barHeight + this.barGap) * 4;
                canvas.drawText("-6", this.scaleX, y, this.scalePaint);

                y += (this.barHeight + this.barGap) * 3;
                canvas.drawText("-12", this.scaleX, y, this.scalePaint);

                y += (this.barHeight + this.barGap) * 3;
                canvas.drawText("-18", this.scaleX, y, this.scalePaint);

                y += (this.barHeight + this.barGap) * 3;
                canvas.drawText("-30", this.scaleX, y, this.scalePaint);

                y += (this.barHeight + this.barGap) * 3;
                canvas.drawText("-42", this.scaleX, y, this.scalePaint);

                y += (this.barHeight + this.barGap) * 3;
                canvas.drawText("-60", this.scaleX, y, this.scalePaint);
            }
        }
    }

    /**
     * Updates the level and peak fields
     */
    protected void refreshLevels() {
        if (this.levelModel != null) {
            this.level = this.levelModel.value;
            this.peak = this.levelModel.maxValue;
        }
    }

    @Override
    public boolean onDown(float localX, float localY) {
        // Returning false means the meter never claims a touch.
        return false;
    }

    @Override
    public void onDrag(float localX, float localY) {

    }

    @Override
    public void onUp(float localX, float localY) {

    }

    /**
     * Unboxing requires a non-null Boolean from the source.
     */
    private void updateEnabled(Boolean active) {
        this.inactive = !active;
    }
}
