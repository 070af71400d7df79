/*
 * Lays out two text sections and six state pads as one press target, and tells a short tap from a
 * long hold. onDown arms a LongPressTask on a fresh Timer for the platform long-press timeout and
 * sets pressed2. onUp clears pressed2 and cancels the task, and calls valueListener only if the
 * press was still active. If the task runs first, it clears pressed2 so the later onUp reports
 * nothing, and LongPressCallback calls tapListener instead. pressed2 and longPressTask are shared
 * between touch callbacks and the timer thread; the bar's monitor guards most of those accesses.
 */
package com.pelverix.mixingstationlibrary.surface.strip2;

import android.graphics.Canvas;
import android.view.ViewConfiguration;

import java.util.Timer;
import java.util.TimerTask;

import app.graph.GraphFactories;
import channels.ChannelSettings;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.StateLabel;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

public final class HoldableButtonBar extends BaseWidget {
    public final TextLabel leftSection;
    public final TextLabel rightSection;
    /**
     * Pads take their labels from ChannelSettings.SECTION_NAMES indices 0 to 5, so that array
     * needs at least six entries.
     */
    public final StateLabel[] pads = new StateLabel[6];
    /**
     * Passed unchanged to both listeners; nothing in this class assigns it.
     */
    public int selectedIndex;
    public IndexListener tapListener;
    public IntValueListener valueListener;
    /**
     * Read once at class load, in milliseconds, and used as the delay before a held press counts
     * as long.
     */
    private static final int longPressTimeout;

    static {
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
    }

    /**
     * True from onDown until release, a drag out of bounds or the long-press firing; draw also
     * uses it for the highlight.
     */
    boolean pressed2 = false;
    /**
     * The task armed by the latest onDown; a task compares itself against this field, so a stale
     * task from an earlier press does nothing.
     */
    TimerTask longPressTask;

    public HoldableButtonBar(final BaseSurface baseSurface) {
        super(baseSurface, true, false);
        this.leftSection = new TextLabel(this.surface, "", 1);
        this.rightSection = new TextLabel(this.surface, "", 1);
        for (int i = 0; i < this.pads.length; ++i) {
            this.pads[i] = new StateLabel(this.surface, ChannelSettings.SECTION_NAMES[i]);
        }
    }

    @Override
    public final void onDetach() {
        this.leftSection.onDetach();
        this.rightSection.onDetach();
        final StateLabel[] pads = this.pads;
        for (int length = pads.length, i = 0; i < length; ++i) {
            pads[i].onDetach();
        }
    }

    @Override
    protected final void onLayoutChanged() {
        // Four gaps are reserved: two between the left and right sections and two between the
        // right section and the first pad.
        final float innerWidth = this.width - 4.0f * Dimens.gap;
        final float leftWidth = 0.1f * innerWidth;
        final float rightWidth = 0.2f * innerWidth;
        // Sections split the inner width 10% / 20% / 70%. With an inner width of 600 each pad slot
        // is 420 / 6 = 70. Pad width is capped at half an item width, and the rest of each slot
        // becomes padGap.
        final float padWidth = Math.min(Dimens.itemWidth * 0.5f, 0.7f * innerWidth / 6.0f);
        // If itemWidth is 100 and the slot is 70, padWidth is min(50, 70) = 50 and padGap is (420
        // - 300) / 6 = 20, added after every pad.
        final float padGap = (0.7f * innerWidth - 6.0f * padWidth) / 6.0f;
        final float top = this.top;
        final float left = this.left;
        this.leftSection.layout(left, top, leftWidth, this.height);
        final float rightX = left + (leftWidth + 2.0f * Dimens.gap);
        this.rightSection.layout(rightX, top, rightWidth, this.height);
        float x = rightX + (rightWidth + 2.0f * Dimens.gap);
        for (final StateLabel stateLabel : this.pads) {
            stateLabel.layout(x, top, padWidth, this.height);
            x += padWidth + padGap;
        }
    }

    @Override
    public final void draw(final Canvas canvas) {
        // The whole bar is highlighted while a press is active.
        if (pressed2) {
            canvas.drawRect(this.left, this.top, this.left + this.width, this.top + this.height, ThemePaints.periwinklePaint);
        }
        this.leftSection.draw(canvas);
        this.rightSection.draw(canvas);
        final StateLabel[] pads = this.pads;
        for (int length = pads.length, i = 0; i < length; ++i) {
            pads[i].draw(canvas);
        }
    }

    @Override
    public final boolean onDown(final float x, final float y) {
        final LongPressTask task = new LongPressTask(this);
        synchronized (this) {
            // The previous task is cancelled and replaced under the lock, so only the newest press
            // can still fire a long press.
            if (this.longPressTask != null) {
                this.longPressTask.cancel();
            }
            this.longPressTask = task;
            pressed2 = true;
        }
        // Runs after longPressTimeout unless onUp cancels it first.
        new Timer().schedule(task, longPressTimeout);
        this.invalidate();
        return true;
    }

    @Override
    public final void onDrag(final float x, final float y) {
        // x and y are relative to the widget, so they are shifted by left and top before the
        // bounds test; leaving the bar drops the press, so neither listener fires for it.
        if (!this.bounds.contains(this.left + x, this.top + y)) {
            pressed2 = false;
            this.invalidate();
        }
    }

    @Override
    public final void onUp(final float x, final float y) {
        final boolean wasPressed;
        synchronized (this) {
            // Reading and clearing under the same lock the task uses means at most one of onUp and
            // the task sees pressed2 true.
            wasPressed = pressed2;
            pressed2 = false;
            if (this.longPressTask != null) {
                this.longPressTask.cancel();
                this.longPressTask = null;
            }
        }
        // A tap reports to valueListener; a long press reports to tapListener through
        // LongPressCallback.
        if (wasPressed) {
            if (this.valueListener != null) {
                this.valueListener.onValueChanged(this.selectedIndex);
            }
            this.invalidate();
        }
    }
}

/**
 * Created once per onDown and kept only to check and clear its bar's press state.
 */
final class LongPressTask extends TimerTask {
    final HoldableButtonBar owner;

    LongPressTask(final HoldableButtonBar owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Still pressed after the long-press timeout: report it as a long press instead of a tap
        synchronized (owner) {
            // The identity check makes a task that a newer onDown replaced skip, even if it
            // started before being cancelled.
            if (owner.pressed2 && owner.longPressTask == this) {
                owner.pressed2 = false;
                // The listener call and redraw are handed to pointFactory rather than run on the timer thread.
                GraphFactories.pointFactory.execute(new LongPressCallback(this));
            }
        }
    }
}

/**
 * Holds the task only to reach its bar, then reports selectedIndex to tapListener and redraws.
 */
final class LongPressCallback implements Runnable {
    final LongPressTask task;

    LongPressCallback(final LongPressTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.owner.tapListener != null) {
            task.owner.tapListener.onIndex(task.owner.selectedIndex);
        }
        task.owner.invalidate();
    }
}
