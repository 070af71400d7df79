package com.pelverix.mixingstationlibrary.surface.widget;

import app.model.Node;
import app.model.ValueListener;
import app.scale.Scale;
import app.ui.geom.Extent;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.ViewConfiguration;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.gesture.DoubleTapDetector;
import com.pelverix.mixingstationlibrary.surface.listener.IntReleaseListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.ui.FaderDialog;

import java.util.Timer;

/**
 * Displays a virtual rotary knob
 */
public final class RotaryKnob extends BaseWidget implements ValueListener, IntReleaseListener {
    /**
     * Read once from the system view configuration and shared by every knob as the delay before
     * the value dialog opens.
     */
    private static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    String text = "";
    FaderDialog valueDialog;
    Node binding;
    Scale valueSource;
    final boolean enabled;
    private float valueTextX;
    private float valueTextY;
    private float lastTouchY;
    private float sweepAngle;
    private float position;
    private float centerY;
    private float centerX;
    private float lastTouchX;
    /**
     * Default for a scale with one division; bindFull replaces it with 0.09 times the scale's
     * division count.
     */
    private float sensitivity = 0.09f;
    private float needleStartX;
    private float needleStartY;
    private float needleEndX;
    private float needleEndY;
    private RectF arcBounds = new RectF();
    private float radius;
    private float textX;
    private float textY;
    private String valueText = "";
    private Paint valuePaint = new Paint(ThemePaints.textPaint);
    private Paint textPaint = new Paint(ThemePaints.textPaint);
    private Paint needlePaint = new Paint(ThemePaints.textPaint);
    private Paint progressPaint = new Paint(ThemePaints.textPaint);
    private Paint trackPaint = new Paint(ThemePaints.highlightPaint);
    private boolean highlighted = false;
    private final DoubleTapDetector scroller = new DoubleTapDetector(this);
    private Timer pressTimer;

    /**
     * Creates a new knob
     *
     * @param surface surface
     */
    public RotaryKnob(BaseSurface surface) {
        super(surface, true, true);
        this.touchPoint.width = Dimens.knobWidth;
        this.touchPoint.height = Dimens.knobHeight;
        this.trackPaint.setStyle(Paint.Style.STROKE);
        this.needlePaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        // Fixed at construction from the settings; LongPressTask2 opens the value dialog only when
        // this is true.
        enabled = surface.getService().settings.faderPopup;
    }

    /**
     * Binds this widget to a model
     * The supplied label will be scaled down to fit the knob
     *
     * @param binding     model fader
     * @param valueSource scale of the value
     */
    public void bind(Node binding, final Scale valueSource) {
        bindWithLabel(binding, valueSource, valueSource.getKind());
    }

    /**
     * Binds this widget to a model and uses the specified track name as the label
     * The supplied label will be scaled down to fit the knob
     *
     * @param binding     model fader
     * @param valueSource scale of the value
     * @param knobLabel   label
     */
    public void bindWithLabel(Node binding, final Scale valueSource, String knobLabel) {
        bindFull(binding, valueSource, knobLabel, true);
    }

    /**
     * Binds this widget to a model and uses the label of the scale
     * The supplied label will be scaled down to fit the knob
     *
     * @param binding     model fader
     * @param valueSource scale of the value
     * @param setImmediat Forces a value update
     */
    public void bindWithFlag(Node binding, final Scale valueSource, boolean setImmediat) {
        bindFull(binding, valueSource, valueSource.getKind(), setImmediat);
    }

    /**
     * A null binding only hides the knob. Otherwise valueSource must be set before the initial
     * onBoundValueChanged call, which reads it through fromIndex. The null sender there makes that
     * first update always apply.
     */
    public void bindFull(Node binding, final Scale valueSource, String knobLabel, boolean setImmediat) {
        if (this.binding != null) {
            this.binding.removeListener(this);
            this.binding = null;
        }
        if (binding == null) {
            // hide knob
            visible = false;
        } else {
            visible = true;
            layoutValueText(knobLabel);
            this.binding = binding;
            this.valueSource = valueSource;
            // Scales drag sensitivity with the scale's resolution, e.g. 100 divisions give 9.0, so
            // a full-height drag spans far more than the 0..1 range.
            sensitivity = 0.09f * valueSource.getDivisions();
            binding.addListener(this, setImmediat);
            onBoundValueChanged((float) binding.getValue(), null);
        }
    }

    /**
     * The label is stored even while the width is still unknown, so onLayoutChanged can lay it out
     * later from the stored text.
     */
    private void layoutValueText(String labelText) {
        this.text = labelText;

        if (width <= 0) {
            return;
        }

        // layout label text
        textPaint.setTextSize(Math.min(this.height * 0.4f, this.width * 0.2f));

        // Shrinks the font by 30% per pass until the label fits the width, e.g. 20 to 14 to 9.8.
        while (textPaint.measureText(labelText) > width) {
            textPaint.setTextSize(textPaint.getTextSize() * 0.7f);
        }

        Rect bounds = new Rect();
        textPaint.getTextBounds(labelText, 0, labelText.length(), bounds);
        textX = width * 0.5f - bounds.width() * 0.5f;
        // The baseline sits one text height below the top, which keeps the label in the top strip
        // above the arc.
        textY = bounds.height();
    }

    @Override
    public void onDetach() {
        if (binding != null) {
            binding.removeListener(this);
            binding = null;
        }
    }

    /**
     * Receives notifications when the bound value changed
     *
     * @param value new value
     */
    @Override
    public void onChange(Object value, Object sender, Object node) {
        onBoundValueChanged((float) value, sender);
    }

    /**
     * Updates coming from this knob are skipped, so a drag in progress is not overwritten by its
     * own value returning through the index round trip.
     */
    private void onBoundValueChanged(float value, Object sender) {
        if (sender != this) {
            // update position
            setPosition(valueSource.fromIndex(value));
            invalidate();
        }
    }

    /**
     * The radius leaves room for two value-text rows. For example, width 100 and height 150 give a
     * font size of 22, valueH 24.2, and radius min(101.6, 92) * 0.46 = 42.3.
     */
    @Override
    protected void onLayoutChanged() {
        // layout value text
        valuePaint.setTextSize(width * 0.22f);
        layoutValueText(text);
        float valueH = valuePaint.getTextSize() * 1.1f;
        // knob radius
        this.radius = Math.min(this.height - valueH * 2, this.width * 0.92f) * 0.46f;
        // setup needle style
        this.needlePaint.setStrokeWidth(this.radius * 0.1f);
        // setup track and progress style
        this.trackPaint.setStrokeWidth(this.width * 0.1f);
        this.progressPaint.setStrokeWidth(this.width * 0.08f);
        this.centerX = this.width * 0.5f;
        this.centerY = this.height * 0.5f;
        this.arcBounds.top = this.centerY - this.radius;
        this.arcBounds.left = this.centerX - this.radius;
        this.arcBounds.right = this.radius + this.centerX;
        this.arcBounds.bottom = this.radius + this.centerY;

        // Places the value baseline three quarters of the way from the arc bottom to the widget
        // bottom.
        valueTextY = this.height - (this.height - this.arcBounds.bottom) * 0.25f;

        // The needle and text positions depend on center and radius, so they are recomputed after
        // every layout change.
        if (binding != null) {
            onBoundValueChanged((float) binding.getValue(), null);
        }
    }

    /**
     * Angles run clockwise from 3 o'clock. The track starts at 132.5 degrees and spans 270,
     * leaving the gap at the bottom; the progress sweep runs from 3 to 272 degrees.
     */
    @Override
    protected void drawContent(Canvas canvas) {
        if (highlighted) {
            canvas.drawRect(0, 0, width, height, ThemePaints.overlayPaint);
        }

        // value text
        canvas.drawText(this.valueText, valueTextX, valueTextY, valuePaint);
        // label text
        canvas.drawText(this.text, textX, textY, textPaint);

        // track
        canvas.drawArc(arcBounds, 132.5f, 270, false, trackPaint);
        // progress
        canvas.drawArc(arcBounds, 132.5f, sweepAngle, false, progressPaint);
        // needle
        canvas.drawLine(needleStartX, needleStartY, needleEndX, needleEndY, needlePaint);
    }

    @Override
    public Extent getSize() {
        return new Extent(Dimens.knobWidth, Dimens.knobHeight);
    }

    /**
     * Handles the down event
     * This method should return true if the touch should be claimed
     *
     * @param x touch x
     * @param y touch y
     * @return true: touch claimed; false: touch leaves widget
     */
    @Override
    public boolean onDown(float x, float y) {
        // Returns false while unbound, so the touch is not claimed.
        if (binding != null) {
            lastTouchX = x;
            lastTouchY = y;
            highlighted = true;
            // When checkTap reports a tap, no long-press timer is started.
            if (!this.scroller.checkTap()) {
                this.pressTimer = new Timer();
                this.pressTimer.schedule(new LongPressTask2(this), longPressTimeout);
            }
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Handles the drag event
     *
     * @param x touch x
     * @param y touch y
     */
    @Override
    public void onDrag(float x, float y) {
        // Moving up or right raises the value. Both axes are normalised by height; e.g. a 50 px
        // upward drag on a 150 px knob with sensitivity 0.09 gives 0.03.
        float dy = lastTouchY - y;
        float dx = lastTouchX - x;

        float valueDelta = (dy / height * sensitivity) - (dx / height * sensitivity);

        // Below one step the touch anchor is kept, so small moves accumulate until they reach a
        // step. The first real move cancels the long press and the tap tracking.
        if (Math.abs(valueDelta) >= valueSource.step) {
            this.pressTimer.cancel();
            this.scroller.reset();

            lastTouchY = y;
            lastTouchX = x;

            // update position, coerce into range from 0 to 1
            setPosition(this.position + valueSource.snapToStep(valueDelta));

            if (binding != null) {
                // Passing this as sender makes onBoundValueChanged ignore the echo.
                binding.setValue(valueSource.toIndex(this.position), this);
            }
            invalidate();
        }
    }

    /**
     * Handles the up event
     *
     * @param x final touch x
     * @param y final touch y
     */
    @Override
    public void onUp(float x, float y) {
        this.pressTimer.cancel();
        this.scroller.confirmDoubleTap();

        highlighted = false;
        invalidate();
        // Re-applies the current position to refresh the text and needle before the final value is
        // written.
        setPosition(position);
        if (binding != null) {
            // ensure snapped to step
            binding.setValue(valueSource.toIndex(position), this);
        }
    }

    /**
     * Clamps to 0..1. The needle runs from -223.5 degrees at 0 to 45.5 at 1; 0.5 gives -89, almost
     * straight up. It is drawn from 0.8 of the radius to the center.
     */
    private void setPosition(float position) {
        if (position < 0) {
            position = 0;
        } else if (position > 1) {
            position = 1;
        }
        this.position = position;
        this.valueText = valueSource.formatValue(this.position);

        // layout text
        final float textWidth = valuePaint.measureText(this.valueText);
        this.valueTextX = this.width * 0.5f - (textWidth * 0.5f);

        // track
        this.sweepAngle = 3 + position * 269;

        // knob needle
        final double radians = Math.PI / 180 * (position * 269 - 223.5);
        this.needleEndX = this.centerX;
        this.needleEndY = this.centerY;
        this.needleStartX = (float) (Math.cos(radians) * this.radius * 0.8f + this.centerX);
        this.needleStartY = (float) (Math.sin(radians) * this.radius * 0.8f + this.centerY);
    }

    /**
     * Snaps the knob to the current value of the scale
     */
    @Override
    public void onRelease(int value) {
        if (valueSource != null) {
            // snap to value
            setPosition(valueSource.getValue());
        }
    }

}
