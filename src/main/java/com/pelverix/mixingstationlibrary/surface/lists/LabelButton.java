/*
 * A text button for the lists, whose label is centred and shrunk until it fits the width. The
 * button passes itself as all three listeners of its LongPressHandler. Its callbacks forward the
 * button's own index, never the index they receive, to owner, sink and clickListener. onDown
 * starts tracking and shows the pressed state. onUp releases the tracker, or cancels it when a
 * double tap is confirmed.
 */
package com.pelverix.mixingstationlibrary.surface.lists;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.gesture.DoubleTapDetector;
import com.pelverix.mixingstationlibrary.surface.gesture.LongPressHandler;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntReleaseListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

public final class LabelButton extends BaseWidget implements IntValueListener, IntReleaseListener, IndexListener {
    final LongPressHandler touchTracker;
    public IndexListener sink;
    public IntValueListener owner;
    public int index;
    protected String text;
    boolean pressed5;
    protected Paint paint;
    protected float textX;
    protected float textY;
    private IntReleaseListener clickListener;
    /**
     * This detector exists only after setClickListener, so without a click listener onUp always
     * releases the tracker.
     */
    private DoubleTapDetector longPress;

    public LabelButton(BaseSurface surface, String text, int index) {
        super(surface, true, false);
        this.pressed5 = false;
        this.touchTracker = new LongPressHandler(this, this, this);
        this.text = text;
        this.index = index;
        this.paint = new Paint(ThemePaints.textPaint);
    }

    public final void setClickListener(IntReleaseListener listener) {
        this.clickListener = listener;
        if (this.longPress == null) {
            // The detector is created once and kept when the listener is replaced.
            this.longPress = new DoubleTapDetector(this);
        }
    }

    protected final void onLayoutChanged() {
        // A resize drops any press in progress, then reapplies the text so the size and offsets
        // match the new bounds.
        this.pressed5 = false;
        this.touchTracker.cancel();
        setText(this.text);
    }

    public final void setText(String text) {
        this.text = text;
        // Before the first layout the width is zero, so only the text is stored; onLayoutChanged
        // computes the size later.
        if (!(this.width <= 0.0f)) {
            this.paint.setTextSize(Dimens.textSize);
            // Each pass cuts the size by 30%. For example, text 50 px wide at size 20 in a 30-px
            // cell goes to 14 (about 35 px), then 9.8 (about 24.5 px), which fits.
            while (this.paint.measureText(text) > this.width) {
                this.paint.setTextSize(this.paint.getTextSize() * 0.7f);
            }
            Rect bounds = new Rect();
            this.paint.getTextBounds(text, 0, text.length(), bounds);
            // These offsets centre the text bounds in the cell, with textY used as the baseline;
            // draw adds left and top to them.
            this.textX = (this.width * 0.5f) - (((float) bounds.width()) * 0.5f);
            this.textY = (this.height * 0.5f) + (((float) bounds.height()) * 0.5f);
            invalidate();
        }
    }

    public final void onDetach() {
    }

    public final void draw(Canvas canvas) {
        if (this.visible) {
            if (this.pressed5) {
                canvas.drawRect(this.left, this.top, this.left + this.width, this.top + this.height, ThemePaints.darkPaint);
            }
            canvas.drawText(this.text, this.left + this.textX, this.top + this.textY, this.paint);
        }
    }

    public final boolean onDown(float x, float y) {
        if (this.longPress != null) {
            this.longPress.checkTap();
        }
        this.touchTracker.start();
        this.pressed5 = true;
        invalidate();
        return true;
    }

    public final void onDrag(float dx, float dy) {
        this.touchTracker.onMove(dx, dy);
    }

    public final void onUp(float x, float y) {
        // A confirmed double tap cancels the tracker instead of releasing it, so the second tap of
        // a double tap does not also fire the tracker's release.
        if (this.longPress == null || !this.longPress.confirmDoubleTap()) {
            this.touchTracker.release();
        } else {
            this.touchTracker.cancel();
        }
        this.pressed5 = false;
        invalidate();
    }

    public final void onValueChanged(int value) {
        // Buttons with empty or null text do not report, so blank rows cannot be chosen.
        if (this.text != null && !this.text.equals("") && this.owner != null) {
            this.owner.onValueChanged(this.index);
        }
    }

    public final void onIndex(int index) {
        this.pressed5 = false;
        if (this.sink != null) {
            // The sink receives this button's index, not the argument.
            this.sink.onIndex(this.index);
        }
        invalidate();
    }

    public final void onRelease(int index) {
        if (this.clickListener != null) {
            this.clickListener.onRelease(this.index);
        }
    }
}
