/*
 * Vertical fader drawn straight onto the parent canvas, bound to a float BaseNode in the range 0
 * to 1 and to a Scale that formats the value and sets its drag step. bind registers for changes,
 * and onChange and onLayoutChanged feed setValue, which clamps the value and places the thumb.
 * draw paints seven tick lines, the track, the label, the thumb bitmap and the value text.
 * Dragging the thumb turns vertical movement into a value change, snaps it through the Scale and
 * writes it back with this widget as sender, so the echoed change is ignored. onRelease, the
 * callback handed to the DoubleTapDetector, resets the value to 0.5.
 */
package com.pelverix.mixingstationlibrary.surface.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.model.BaseNode;
import app.model.ValueListener;
import app.scale.Scale;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.gesture.DoubleTapDetector;
import com.pelverix.mixingstationlibrary.surface.listener.IntReleaseListener;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;

public final class SliderBarWidget extends BaseWidget implements ValueListener, IntReleaseListener {
    /**
     * Tick positions run from 1 down to 0 in sixths; the middle step, built by the no-argument
     * constructor, is the highlighted center at 0.5.
     */
    private static SliderStep[] steps = {new SliderStep(1.0f), new SliderStep(0.8333334f), new SliderStep(0.66666675f), new SliderStep(), new SliderStep(0.33333337f), new SliderStep(0.16666669f), new SliderStep(0.0f)};
    private boolean dragging;
    /**
     * Scale used for formatting, for the minimum drag step and for snapping; it must be set before
     * setValue runs.
     */
    private Scale dragController;
    private final DoubleTapDetector dragHelper;
    /**
     * Y of the touch at the last applied drag step, in local coordinates.
     */
    private float lastTouchY;
    protected float labelX;
    protected float labelY;
    private final Bitmap thumbImage;
    protected Paint textPaint;
    private RectF trackRect;
    private RectF thumbRect;
    private String valueText;
    private float valueTextX;
    private float valueTextY;
    private float trackTop;
    /**
     * Distance the thumb center travels between value 1 at trackTop and value 0 at trackTop +
     * trackLength.
     */
    private float trackLength;
    private float trackLeft;
    private float trackRight;
    private float thumbHeight;
    private float currentValue;
    private BaseNode value;
    /**
     * Y of each tick line, in the same order as steps.
     */
    private float[] stepY;
    protected String label;

    public SliderBarWidget(BaseSurface baseSurface) {
        super(baseSurface, true, false);
        this.trackRect = new RectF();
        this.thumbRect = new RectF();
        this.stepY = new float[steps.length];
        Paint paint = new Paint(ThemePaints.textPaint);
        this.textPaint = paint;
        this.valueText = "";
        this.dragging = false;
        this.label = "";
        this.dragHelper = new DoubleTapDetector(this);
        // The thumb bitmap comes from the surface, so baseSurface must not be null here.
        this.thumbImage = baseSurface.knobHolder.bitmap;
    }

    public final void bind(BaseNode baseEvent, Scale scale) {
        this.value = baseEvent;
        this.dragController = scale;
        baseEvent.addListener(this, true);
        // The current value is applied right after registering, with no sender so that it is not
        // filtered out.
        setValueFrom((Float) baseEvent.getValue(), null);
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.BaseWidget
    public final void onDetach() {
        if (this.value != null) {
            this.value.removeListener(this);
            this.value = null;
            this.dragController = null;
        }
    }

    @Override // app.model.ValueListener
    public final void onChange(Object value, Object sender, Object node) {
        setValueFrom((Float) value, sender);
    }

    private void setValueFrom(Float f, Object obj) {
        // Changes sent by this widget were already applied locally by onDrag or onRelease, so they
        // are skipped.
        if (obj != this) {
            setValue(f.floatValue());
            invalidate();
        }
    }

    public final void setLabel(String str) {
        this.label = str;
        float measureText = this.textPaint.measureText(this.label);
        // These coordinates include left and top because draw paints on the parent canvas, not
        // into a cache.
        this.labelX = (this.left + (this.width * 0.5f)) - (0.5f * measureText);
        invalidate();
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.BaseWidget
    public final void onLayoutChanged() {
        // The text size is 24% of the width; with width 100 it is 24, and the value text baseline
        // sits 28.8 below top.
        this.textPaint.setTextSize(this.width * 0.24f);
        this.valueTextY = this.top + (this.textPaint.getTextSize() * 1.2f);
        this.thumbRect.left = (this.left + (this.width * 0.5f)) - (this.width * 0.45f);
        this.thumbRect.right = (this.left + (this.width * 0.5f)) + (this.width * 0.45f);
        // The thumb is 90% of the width and 1.667 times as tall as it is wide. Example: width 100
        // and height 400 give a thumb 90 wide and about 150 tall, a track length of about 250 and
        // a trackTop 75 below top, so the thumb stays inside the widget at both ends.
        this.thumbHeight = 1.667f * this.thumbRect.width();
        this.trackLength = this.height - this.thumbHeight;
        this.trackTop = this.top + (this.thumbHeight * 0.5f);
        float width = this.thumbRect.width() * 0.1f;
        this.trackRect.left = (this.left + (this.width * 0.5f)) - (0.5f * width);
        this.trackRect.top = this.trackTop;
        this.trackRect.right = this.trackRect.left + width;
        this.trackRect.bottom = this.trackRect.top + this.trackLength;
        for (int i = 0; i < steps.length; i++) {
            // Value 1 maps to trackTop and value 0 to trackTop + trackLength, matching the thumb
            // placement in setValue.
            this.stepY[i] = this.trackTop + ((1.0f - steps[i].position) * this.trackLength);
        }
        this.trackLeft = (this.left + (this.width * 0.5f)) - (0.35f * this.width);
        this.trackRight = (this.left + (this.width * 0.5f)) + (0.35f * this.width);
        this.labelY = (this.top + this.height) - (0.1f * this.textPaint.getTextSize());
        if (this.label != null) {
            float measureText = this.textPaint.measureText(this.label);
            this.labelX = (this.left + (this.width * 0.5f)) - (0.5f * measureText);
        }
        // Re-places the thumb at the new size when a node is bound; before bind there is no value
        // to place.
        if (this.value != null) {
            setValue(((Float) this.value.getValue()).floatValue());
        }
    }

    /**
     * Clamps to 0..1, then centers the thumb at the value's track position; with the numbers
     * above, 0.5 puts the center about 125 below trackTop.
     */
    private void setValue(float f) {
        if (f < 0.0f) {
            f = 0.0f;
        } else if (f > 1.0f) {
            f = 1.0f;
        }
        this.currentValue = f;
        this.thumbRect.top = (this.trackTop + ((1.0f - f) * this.trackLength)) - (this.thumbHeight * 0.5f);
        this.thumbRect.bottom = this.thumbRect.top + this.thumbHeight;
        this.valueText = this.dragController.formatValue(f);
        this.valueTextX = (this.left + (this.width * 0.5f)) - ((0.5f) * this.textPaint.measureText(this.valueText));
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.BaseWidget
    public final void draw(Canvas canvas) {
        if (this.visible) {
            for (int i = 0; i < this.stepY.length; i++) {
                canvas.drawLine(this.trackLeft, this.stepY[i], this.trackRight, this.stepY[i], steps[i].highlighted ? ThemePaints.textPaint : ThemePaints.borderPaint);
            }
            canvas.drawRect(this.trackRect, ThemePaints.blackPaint);
            canvas.drawText(this.label, this.labelX, this.labelY, this.textPaint);
            // The overlay is drawn before the thumb, so it dims the ticks and label but not the
            // thumb or the value text.
            if (this.dragging) {
                canvas.drawRect(this.left, this.top, this.width + this.left, this.height + this.top, ThemePaints.overlayPaint);
            }
            if (this.thumbImage != null) {
                canvas.drawBitmap(this.thumbImage, null, this.thumbRect, null);
            }
            canvas.drawText(this.valueText, this.valueTextX, this.valueTextY, this.textPaint);
        }
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.BaseWidget
    public final boolean onDown(float x, float y) {
        // Only a touch on the thumb starts a drag; offsets are added back because x and y are
        // local.
        if (!this.thumbRect.contains(this.left + x, this.top + y)) {
            return false;
        }
        this.dragHelper.checkTap();
        this.lastTouchY = y;
        this.dragging = true;
        invalidate();
        return true;
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.BaseWidget
    public final void onDrag(float x, float y) {
        if (this.dragController != null) {
            // Upward movement raises the value: moving 25 pixels up on a 250-pixel track gives
            // +0.1.
            float f3 = (this.lastTouchY - y) / this.trackLength;
            // Moves smaller than the Scale step are ignored and lastTouchY is kept, so small moves
            // add up until they reach one step.
            if (!(Math.abs(f3) >= this.dragController.step)) {
                return;
            }
            this.dragHelper.reset();
            this.lastTouchY = y;
            // Snapping applies to the sum, so the result lands on the Scale's grid rather than at
            // the raw drag position.
            float snapToStep = this.dragController.snapToStep(f3 + this.currentValue);
            setValue(snapToStep);
            if (this.value != null) {
                // Written with this widget as sender, which setValueFrom skips.
                this.value.setValue(Float.valueOf(this.currentValue), this);
            }
            invalidate();
        }
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.BaseWidget
    public final void onUp(float x, float y) {
        this.dragHelper.confirmDoubleTap();
        this.dragging = false;
        invalidate();
    }

    @Override // com.pelverix.mixingstationlibrary.surface.listener.IntReleaseListener
    public final void onRelease(int i) {
        if (this.value != null) {
            this.value.setValue(Float.valueOf(0.5f), this);
        }
        setValue(0.5f);
    }
}
