/*
 * Cached button widget bound to a float Node: it draws a title and a formatted value, picks a
 * background paint from that value, and toggles the node between 0 and 1 when pressed. A press
 * toggles at once; when longPressEnabled is set, it instead schedules a LongPressTask that toggles
 * after the system long-press timeout unless the release cancels it first. On release the optional
 * listener gets pressedId, but only while touching is still set; the task clears touching, so a
 * completed long press is not also reported. Node changes arrive through onChange and updateValue,
 * which recompute the subtitle and mark the cache dirty.
 */
package com.pelverix.mixingstationlibrary.surface.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.ViewConfiguration;

import app.model.Node;
import app.model.ValueListener;
import app.scale.Scale;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;

import java.util.Timer;

public final class LongPressLabelWidget extends BaseWidget implements ValueListener {
    /**
     * System long-press delay in milliseconds, read once when the class loads.
     */
    private static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    protected float subtitleX;
    protected float subtitleY;
    protected String subtitle;
    protected float titleX;
    protected float titleY;
    protected String title;
    public Scale state;
    protected Paint textPaint;
    private Paint selectedPaint;
    private Paint normalPaint;
    public Paint highlightPaint;
    private int pressedId;
    private boolean longPressEnabled;
    /**
     * Multiplier on the text size computed in onLayoutChanged.
     */
    public float textScale = 1.0f;
    private Timer longPressTimer;
    public Node controller;
    private boolean busy = false;
    /**
     * Package-visible so that LongPressTask can clear it from the timer thread.
     */
    boolean touching = false;
    public IntValueListener listener;

    public LongPressLabelWidget(BaseSurface baseSurface, String title, Paint normalPaint, Paint selectedPaint) {
        super(baseSurface, true, true);
        this.title = title;
        this.textPaint = new Paint(ThemePaints.textPaint);
        this.selectedPaint = selectedPaint;
        this.normalPaint = normalPaint;
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.BaseWidget
    public final void onDetach() {
        // Unregisters from the node and drops controller and state; presses then toggle nothing
        // until a new controller is set.
        Node node = this.controller;
        if (node != null) {
            node.removeListener(this);
            this.controller = null;
            this.state = null;
        }
    }

    @Override // app.model.ValueListener
    public final void onChange(Object value, Object sender, Object node) {
        updateValue((Float) value);
    }

    public final void updateValue(Float f) {
        // Exactly 1 selects normalPaint; any other value, 0 included, selects selectedPaint.
        this.highlightPaint = f == 1.0f ? this.normalPaint : this.selectedPaint;
        // state must be set before any value arrives, since it formats the subtitle.
        String formatValue = this.state.formatValue(f.floatValue());
        this.subtitle = formatValue;
        Rect rect = new Rect();
        this.textPaint.getTextBounds(formatValue, 0, formatValue.length(), rect);
        // Coordinates are local because drawContent renders into the cache, and the subtitle sits
        // below center. Example: height 100 and text height 20 give a baseline at 50 + 30 = 80.
        this.subtitleX = (this.width * 0.5f) - (rect.width() * 0.5f);
        this.subtitleY = (this.height * 0.5f) + (rect.height() * 1.5f);
        invalidate();
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.BaseWidget
    public final void onLayoutChanged() {
        String str = this.title;
        this.title = str;
        // The text size is the smaller of 40% of the height and 20% of the width, times textScale;
        // width 200 and height 100 give 40.
        this.textPaint.setTextSize(Math.min(this.height * 0.4f, this.width * 0.2f) * this.textScale);
        Rect rect = new Rect();
        this.textPaint.getTextBounds(str, 0, str.length(), rect);
        this.titleX = (this.width * 0.5f) - (rect.width() * 0.5f);
        // The title baseline is one text height above center, so the title sits above the
        // subtitle.
        this.titleY = (this.height * 0.5f) - rect.height();
        // subtitle must already be set, normally by updateValue, because its bounds are measured
        // here.
        String str2 = this.subtitle;
        this.subtitle = str2;
        Rect rect2 = new Rect();
        this.textPaint.getTextBounds(str2, 0, str2.length(), rect2);
        this.subtitleX = (this.width * 0.5f) - (rect2.width() * 0.5f);
        this.subtitleY = (this.height * 0.5f) + (rect2.height() * 1.5f);
        invalidate();
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.BaseWidget
    public final void drawContent(Canvas canvas) {
        if (this.visible) {
            // highlightPaint stays null until the first value arrives, and until then no
            // background is drawn.
            if (this.highlightPaint != null) {
                canvas.drawRect(0.0f, 0.0f, this.width, this.height, this.highlightPaint);
            }
            canvas.drawText(this.title, this.titleX, this.titleY, this.textPaint);
            canvas.drawText(this.subtitle, this.subtitleX, this.subtitleY, this.textPaint);
        }
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.BaseWidget
    public final boolean onDown(float x, float y) {
        if (this.visible) {
            Node node = this.controller;
            // With no controller, or while busy, the press is still taken and reported on release,
            // but nothing toggles.
            if (node != null && !this.busy) {
                if (!this.longPressEnabled) {
                    Node node2 = this.controller;
                    // Toggle: 0 becomes 1, and any other value, such as 0.5, becomes 0; the widget
                    // is the sender.
                    node2.setValue(Float.valueOf(((Float) node2.getValue()).floatValue() == 0.0f ? 1.0f : 0.0f), this);
                } else {
                    Timer timer = new Timer();
                    this.longPressTimer = timer;
                    // The task runs on the Timer's own background thread, not the UI thread, after
                    // longPressTimeout milliseconds.
                    timer.schedule(new LongPressTask(this), longPressTimeout);
                }
            }
            this.touching = true;
            return true;
        }
        return false;
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.BaseWidget
    public final void onDrag(float x, float y) {
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.BaseWidget
    public final void onUp(float x, float y) {
        if (this.longPressEnabled) {
            Timer timer = this.longPressTimer;
            if (timer != null) {
                // Cancelling before the timeout stops the pending toggle; once the task has run,
                // cancel has no effect on it.
                timer.cancel();
            }
        }
        // touching is already false here if the long-press task ran, so the listener hears only
        // short presses.
        if (this.touching && this.listener != null) {
            this.listener.onValueChanged(this.pressedId);
        }
        this.touching = false;
    }
}
