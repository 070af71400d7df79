/*
 * A vertical fader in which a bound node stores an index. The Scale converts that index to a 0–1
 * position and back, and the position places the thumb bitmap along a track marked with fixed dB
 * ticks. Node changes arrive through onChange. Drags move the position by the vertical travel
 * times fineFactor, snap it to the scale step, and write the index back with this as sender so the
 * echo is ignored. onLayoutChanged derives all geometry from width and height. When mixChannel is
 * set, a highlight spans its fader's min to max.
 */
package com.pelverix.mixingstationlibrary.surface.fader.scale;

import app.model.BaseNode;
import app.model.ValueListener;
import app.graph.aggregate.AverageNode;
import app.mixer.mix.MixChannel;
import app.scale.Scale;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.drag.DragTracker;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;

/**
 * Vertical fader with a dB scale
 *
 */
public class ScaleFaderSurface extends BaseWidget implements ValueListener {
    /**
     * Paired by index with SCALE_LABELS and majorTickFlags. The labels drop the minus sign, so
     * negative ticks read unsigned.
     */
    private final static float[] SCALE_DB = new float[]{10, 5, 0, -5, -10, -20, -30, -50};
    private final static String[] SCALE_LABELS = new String[]{"10", "5", "0", "5", "10", "20", "30", "50"};
    /**
     * Only the 0 dB entry is major and is drawn with the text paint instead of the border paint.
     */
    private final boolean[] majorTickFlags = new boolean[]{
            false, false, true, false, false, false, false, false};
    protected float titleY;
    /**
     * 1.0 is normal mode. Any other value scales drag travel and also lets onDown accept touches
     * away from the thumb.
     */
    protected float fineFactor = 1.0f;
    public MixChannel mixChannel = null;
    protected Paint labelPaint = new Paint(ThemePaints.textPaint);
    protected String title = "";
    protected float titleX;
    private float thumbHeight;
    private final Bitmap icon;
    private Scale scaleMapper;
    private BaseNode valueSource;
    private RectF trackRect = new RectF();
    private RectF thumbRect = new RectF();
    private RectF highlightRect = new RectF();
    private float normalizedValue;
    /**
     * Y position of each tick. All entries are zero until a layout runs with a scaleMapper, and
     * bind uses this to detect that no layout has run yet.
     */
    private float[] tickPositions = new float[this.majorTickFlags.length];
    private float trackLength;
    private float trackTop;
    private float scaleLeft;
    private float scaleRight;
    private Paint tickLabelPaint = new Paint(ThemePaints.borderPaint);
    private float tickLabelAscent = 0.0f;
    /**
     * -1 means the current drag has no reference y yet.
     */
    private float dragStartY = -1;
    private String valueText = "";
    private float valueLabelX;
    private float valueLabelY;
    private boolean pressed = false;
    private DragTracker dragTracker = new DragTracker();
    /**
     * If the surface is not bound to a value, it cannot be moved
     */
    private boolean unbound = false;

    /**
     * Creates a new instance
     *
     * @param context View context
     */
    public ScaleFaderSurface(BaseSurface context) {
        super(context, true, true);
        this.icon = context.knobHolder.bitmap;
    }

    /**
     * Switches the fine mode
     *
     * @param fine Enables fine mode
     */
    public final void setFineControl(boolean fine) {
        // If lineWidth were 2, the factor would be 0.35, so the finger travels about three times
        // as far per change.
        this.fineFactor = fine ? 0.7f / Dimens.lineWidth : 1.0f;
    }

    /**
     * Binds this fader to the given id with the given scale
     *
     * @param id    Id to bind
     * @param scale Scale type
     */
    public final void bind(BaseNode id, Scale scale) {
        this.bind(id, scale, true);
    }

    /**
     * Binds this fader to the given id with the given scale
     *
     * @param id      Id to bind
     * @param scale   Scale type
     * @param refresh initial refresh
     */
    public final void bind(BaseNode id, Scale scale, boolean refresh) {
        // A null id only marks the fader unbound: draw then skips the ticks, track and thumb. Any
        // earlier source and scale are kept.
        if (id == null) {
            this.unbound = true;
            return;
        }
        this.unbound = false;

        this.valueSource = id;
        this.scaleMapper = scale;

        // Binding clears mixChannel, so no highlight is drawn until it is set again.
        this.mixChannel = null;

        id.addListener(this, refresh);

        // The value is read directly, so the thumb is correct even when refresh is false. The node
        // must hold a Float.
        this.onValueChanged((Float) id.getValue(), null);

        // If the ticks are still all zero, layout is forced so they are computed with the new
        // scale.
        if (this.tickPositions[0] == 0) {
            this.onLayoutChanged();
        }
    }

    @Override
    public void onDetach() {
        if (this.valueSource != null) {
            this.valueSource.removeListener(this);
        }
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        this.onValueChanged((Float) value, sender);
    }

    private void onValueChanged(Float index, Object source) {
        if (source == this) {
            return; //Prevents looping
        }
        // The scale turns the stored index into a 0–1 position, which setNormalizedValue clamps.
        float value = this.scaleMapper.fromIndex(index);
        this.setNormalizedValue(value);
        this.updateHighlight();
        this.invalidate();
    }

    /**
     * Sets the title
     *
     * @param title Title to set
     */
    public final void setTitle(final String title) {
        this.title = title;
        float w = this.labelPaint.measureText(this.title);
        this.titleX = this.width * 0.5f - w * 0.5f;
        this.invalidate();
    }

    @Override
    protected void onLayoutChanged() {
        // The text size is capped at 20% of the width. For example, width 40 allows at most 8.
        this.tickLabelPaint.setTextSize(Math.min(Dimens.tickTextSize, this.width * 0.2f));
        this.labelPaint.setTextSize(Math.min(Dimens.tickTextSize, this.width * 0.2f));

        // This gives a thumb width of min(0.3 × height, width). For example, width 60 and height
        // 400 give 0.15 × 400 = 60.
        float aspectRatio = Math.min(0.3f, this.width / height);
        float thumbWidth = aspectRatio * height;

        // center thumb
        float offsetX = this.width * 0.5f - thumbWidth * 0.5f;

        Rect temp = new Rect();
        this.tickLabelPaint.getTextBounds("20", 0, 2, temp);

        this.tickLabelAscent = temp.height() * 0.5f;

        valueLabelY = temp.height() * 1.1f;

        // The thumb covers 90% of thumbWidth, centered, and its height is about 5/3 of that width.
        this.thumbRect.left = offsetX + thumbWidth * 0.5f - thumbWidth * 0.45f;
        this.thumbRect.right = offsetX + thumbWidth * 0.5f + thumbWidth * 0.45f;
        this.thumbHeight = this.thumbRect.width() * 1.667f;

        // Half a thumb is kept at each end so the thumb center can reach both ends. For example,
        // height 400 and thumbHeight 90 give a track of 310 starting at 45.
        this.trackLength = this.height - this.thumbHeight;
        this.trackTop = this.thumbHeight * 0.5f;

        // The variable is reused here as the track width, which is 10% of the thumb width.
        aspectRatio = this.thumbRect.width() * 0.1f;
        this.trackRect.left = offsetX + thumbWidth * 0.5f - aspectRatio * 0.5f;
        this.trackRect.top = this.trackTop;
        this.trackRect.right = this.trackRect.left + aspectRatio;
        this.trackRect.bottom = this.trackRect.top + this.trackLength;

        this.highlightRect.left = this.trackRect.left;
        this.highlightRect.right = this.trackRect.right;
        this.highlightRect.top = this.trackTop;
        // The highlight has zero height until updateHighlight gives it an extent.
        this.highlightRect.bottom = this.trackTop;

        // The scale's left edge never falls inside the width of the "20" label.
        this.scaleLeft = Math.max(this.width * 0.5f - this.width * 0.35f, temp.width());
        this.scaleRight = this.width * 0.5f + this.width * 0.35f;

        this.titleY = this.height - this.labelPaint.getTextSize() * 0.1f;

        if (this.title != null) {
            float w = this.labelPaint.measureText(this.title);
            this.titleX = this.width * 0.5f - w * 0.5f;
        }

        if (this.scaleMapper != null) {
            for (int i = 0; i < this.majorTickFlags.length; i++) {
                float y = this.scaleMapper.toPosition(SCALE_DB[i]);
                // Position 1 maps to trackTop and 0 to the bottom. For example, 0.75 on a track of
                // 310 from 45 gives 0.25 × 310 + 45 = 122.5.
                this.tickPositions[i] = (1.0f - y) * this.trackLength + this.trackTop;
            }
        }

        if (this.valueSource != null) {
            // Re-applies the current value so the thumb and value text use the new geometry.
            this.onValueChanged((Float) this.valueSource.getValue(), null);
        }
    }

    /**
     * Updates the value (x)
     *
     * @param n New value (0-1)
     */
    public void setNormalizedValue(float n) {
        if (n < 0) {
            n = 0;
        } else if (n > 1) {
            n = 1;
        }
        this.normalizedValue = n;
        // Centers the thumb on the value's y, using the same mapping as the ticks.
        this.thumbRect.top = (1.0f - n) * this.trackLength + this.trackTop - this.thumbHeight * 0.5f;
        this.thumbRect.bottom = this.thumbRect.top + this.thumbHeight;

        this.valueText = this.scaleMapper.formatValue(n);
        float w = this.labelPaint.measureText(this.valueText);
        this.valueLabelX = this.width * 0.5f - w * 0.5f;
    }

    /**
     * Updates the highlight based on the current average value of {@link #mixChannel}
     */
    private void updateHighlight() {
        // Without a mixChannel the highlight keeps its previous extent, and drawContent does not
        // draw it.
        if (this.mixChannel != null) {
            // max maps to the upper edge because y is inverted. mixChannel's average must be an
            // AverageNode.
            this.highlightRect.top = (1.0f - ((AverageNode) this.mixChannel.gate.fader).max) * this.trackLength + this.trackTop;
            this.highlightRect.bottom = (1.0f - ((AverageNode) this.mixChannel.gate.fader).min) * this.trackLength + this.trackTop;
        }
    }

    @Override
    protected void drawContent(Canvas canvas) {
        canvas.drawText(this.title, this.titleX, this.titleY, this.labelPaint);
        canvas.drawText(this.valueText, this.valueLabelX, this.valueLabelY, this.labelPaint);

        // Unbound faders still show the title and value text, but no ticks, track or thumb.
        if (this.unbound) {
            return;
        }
        // Draw ticks
        for (int i = 0; i < this.tickPositions.length; i++) {
            Paint p = this.majorTickFlags[i] ? ThemePaints.textPaint : ThemePaints.borderPaint;
            //Draw tick line
            canvas.drawLine(this.scaleLeft, this.tickPositions[i], this.scaleRight, this.tickPositions[i], p);

            //Draw label
            canvas.drawText(SCALE_LABELS[i], 0, this.tickPositions[i] + this.tickLabelAscent, this.tickLabelPaint);
        }

        // track
        canvas.drawRect(this.trackRect, ThemePaints.blackPaint);
        if (this.mixChannel != null) {
            // highlight
            canvas.drawRect(this.highlightRect, ThemePaints.maroonPaint);
        }

        if (this.pressed) {
            canvas.drawRect(0f, 0f, this.width, this.height, ThemePaints.overlayPaint);
        }

        if (this.icon != null) {
            // A null source rectangle scales the whole bitmap into thumbRect.
            canvas.drawBitmap(this.icon, null, this.thumbRect, null);
        }
    }

    @Override
    public boolean onDown(float localX, float localY) {
        // In normal mode a touch must start on the thumb; otherwise it is refused.
        if (this.fineFactor == 1.0f && !this.thumbRect.contains(localX, localY)) {
            return false;
        }

        // We include fine controls if the user wants to control the surface
        this.dragStartY = -1;
        // Clearing the reference and the tracker makes the next drag detect movement again and
        // take a fresh start y.
        this.dragTracker.reset();
        this.pressed = true;
        this.invalidate();
        return true;
    }

    @Override
    public void onDrag(float localX, float localY) {
        if (this.scaleMapper == null) {
            return;//Not initialized yet
        }

        // Detect if the user wants to move the fader and not just the scroll view
        if (!this.dragTracker.moved) {
            //Start tracking
            this.dragTracker.update(localX, localY);
        }
        if (!this.dragTracker.moved) {
            // Drag (scroll)
            return;
        }
        localY += this.dragTracker.deltaY;
        if (this.dragStartY == -1) {
            this.dragStartY = localY;
        }
        // Drag
        float valueOffset = (this.dragStartY - localY) / this.trackLength * this.fineFactor;
        // Moves smaller than one step return without resetting dragStartY, so slow movement builds
        // up until it crosses a step. For example, track 300, step 0.01 and factor 1 need 3 px.
        if (Math.abs(valueOffset) < this.scaleMapper.step) {
            //No relevant drag
            return;
        }

        // The reference moves only once a step is applied, so leftover travel starts again from
        // here.
        this.dragStartY = localY;
        float data = valueOffset + this.normalizedValue;
        // The position is snapped and then clamped. The index is written with this as sender so
        // onValueChanged ignores the echo.
        this.setNormalizedValue(this.scaleMapper.snapToStep(data));
        if (this.valueSource != null) {
            float index = this.scaleMapper.toIndex(this.normalizedValue);
            this.valueSource.setValue(index, this);
        }
        this.updateHighlight();
        this.invalidate();
    }

    @Override
    public void onUp(float localX, float localY) {
        // Clears the pressed overlay whether or not a drag happened.
        this.pressed = false;
        this.invalidate();
    }
}
