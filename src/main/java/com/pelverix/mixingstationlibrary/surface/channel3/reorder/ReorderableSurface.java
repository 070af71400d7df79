/*
 * Lays out widgets side by side in equal columns and lets the user drag one horizontally to a new
 * slot, or long-press it to report its index. onDown hit-tests whole items and starts a Timer that
 * runs LongPressTask after the system long-press timeout. Moving beyond Dimens.dragThreshold
 * cancels that timer and begins the drag. onUp cancels the timer, moves the item within items,
 * lays out again and reports the move. LongPressTask and LongPressAction change pressed and
 * pressedIndex from outside the touch callbacks.
 */
package com.pelverix.mixingstationlibrary.surface.channel3.reorder;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.ViewConfiguration;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.MoveListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public final class ReorderableSurface extends BaseWidget {

    /**
     * The system long-press timeout in milliseconds, read once when the class loads.
     */
    private static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();

    public List<BaseWidget> items = new ArrayList<>();
    private BaseWidget pressedItem = null;

    private MoveListener reorderListener;
    public IndexListener selectionListener;


    int pressedIndex = -1;
    private int targetIndex = -1;

    // +++ Dragging
    private boolean dragging = false;
    /**
     * Cleared by LongPressTask when the long press fires, after which onDrag ignores movement.
     */
    boolean pressed = false;
    private Timer longPressTimer;
    private float pressX;
    private float dragOffset;
    private float itemLeft, itemWidth;

    private RectF insertMarker = new RectF();
    // --- Dragging

    public ReorderableSurface(BaseSurface surface, MoveListener reorderListener) {
        super(surface, true, false);
        this.reorderListener = reorderListener;
    }

    @Override
    public final void onDetach() {
        for (BaseWidget item : this.items) {
            item.onDetach();
        }
    }

    @Override
    protected final void onLayoutChanged() {
        float m = Dimens.margin;
        // Columns share the width left after the gaps, capped at Dimens.maxItemWidth: width 500,
        // margin 5 and 4 items give (500 - 15) / 4 = 121.25 before the cap.
        float w = Math.min(Dimens.maxItemWidth, (this.width - (this.items.size()-1)*m) / this.items.size());

        for (int i = 0; i < this.items.size(); i++) {
            BaseWidget item = this.items.get(i);
            float x, y;
            // Each item starts one margin to the right of its slot, so the first one sits a margin
            // in from the left edge.
            x = this.left + i*(w+m) + m;
            y = this.top;
            item.layout(x, y, w, this.height);
        }

        this.insertMarker.top = this.top;
        this.insertMarker.bottom = this.top + this.height;
    }

    @Override
    public final boolean onDown(float localX, float localY) {
        boolean result = false;
        localX = this.left + localX;
        localY = this.top + localY;

        this.pressedIndex = -1;

        // The whole item bounds count as a hit; where bounds overlap, the last matching item wins.
        for (int i = 0; i < this.items.size(); i++) {
            BaseWidget item = this.items.get(i);
            if (item.left <= localX && item.top <= localY &&
                    item.left + item.width >= localX &&
                    item.top + item.height >= localY) {
                this.pressedIndex = i;
                this.pressedItem = item;
                this.itemLeft = item.left;
                this.itemWidth = item.width;
            }
        }

        if (this.pressedIndex != -1) {
            result = true;
            // Button was pressed
            this.pressed = true;
            // A fresh Timer is made for each press; Timer.cancel in onDrag or onUp drops the
            // scheduled task if it has not run yet.
            this.longPressTimer = new Timer();
            this.longPressTimer.schedule(new LongPressTask(this), longPressTimeout);

            this.pressX = localX;
        }
        return result;
    }

    @Override
    public final void onDrag(float localX, float localY) {
        if (!this.pressed) {
            return;
        }

        if (!this.dragging && Math.abs(this.pressX - localX) > Dimens.dragThreshold) {
            this.dragging = true;
            // Stored so that onDrag can place the item at this.left + localX + dragOffset.
            this.dragOffset = this.items.get(this.pressedIndex).left - localX;

            // Cancel long press action
            if (this.longPressTimer != null) {
                this.longPressTimer.cancel();
                this.longPressTimer = null;
            }
            return;
        }

        if (!this.dragging) {
            return;
        }

        // Move pressed item to the new position
        BaseWidget item = this.items.get(this.pressedIndex);
        item.layout(Math.max(this.left + localX + this.dragOffset, 0), item.top, item.width, item.height);

        // Find target position
        this.targetIndex = -1;
        // The target is the first item whose horizontal middle lies to the right of the finger,
        // using the pressed item's original slot. With left 0, margin 5 and width 100, items start
        // at 5, 110 and 215; x = 170 passes middles 55 and 160 and stops at 265, giving target 2
        // and a marker from 210 to 215.
        for (int i = 0; i < this.items.size(); i++) {
            float left, w;
            if (i == this.pressedIndex) {
                left = this.itemLeft;
                w = this.itemWidth;
            } else {
                BaseWidget it = this.items.get(i);
                left = it.left;
                w = it.width;
            }

            boolean stop = false;
            if (localX < left + w*0.5f) {
                // Found position
                this.targetIndex = i;
                this.insertMarker.left = left - Dimens.margin;
                this.insertMarker.right = left;
                stop = true;
            }
            if (stop) {
                break;
            }
        }

        // Past every middle, the target is one after the last item and the marker sits just to its
        // right.
        if (this.targetIndex == -1) {
            // Move to the right
            this.targetIndex = this.items.size();
            BaseWidget lastItem = this.items.get(this.targetIndex - 1);
            this.insertMarker.left = lastItem.left + lastItem.width;
            this.insertMarker.right = this.insertMarker.left + Dimens.margin;
        }
    }

    @Override
    public final void onUp(float localX, float localY) {
        this.pressedItem = null;

        // Stop long press
        if (this.longPressTimer != null) {
            this.longPressTimer.cancel();
            this.longPressTimer = null;
        }

        if (this.pressedIndex == -1 || this.targetIndex == -1) {
            this.dragging = false;
            return;
        }

        // Removing the pressed item shifts later items left one place: pressed 0 and target 3
        // become an insert at 2.
        if (this.targetIndex > this.pressedIndex) {
            this.targetIndex--;
        }

        // Reorder
        BaseWidget item = this.items.get(this.pressedIndex);
        this.items.remove(this.pressedIndex);
        this.items.add(this.targetIndex, item);
        // Lays out every item again in the new order, which also returns the dragged one to a
        // slot.
        onLayoutChanged();
        if (this.reorderListener != null) {
            this.reorderListener.onMove(this.pressedIndex, this.targetIndex);
        }

        this.dragging = false;
        this.targetIndex = -1;
        this.insertMarker.left = 0;
        this.insertMarker.right = 0;
        this.invalidate();
    }

    @Override
    public final void draw(Canvas canvas) {
        // Draw items
        for (BaseWidget item : this.items) {
            item.draw(canvas);
        }
        // Draw pressed item on top of the others
        if (this.pressedItem != null) {
            this.pressedItem.draw(canvas);
        }
        // Draw insert position
        canvas.drawRect(this.insertMarker, ThemePaints.alertRedPaint);
    }
}
