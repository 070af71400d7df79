/*
 * Stacks ListItemSurface rows vertically and lets the user drag a row by its grip into a new slot.
 * onDown hit-tests only the grip area. onDrag arms after Dimens.dragThreshold, then moves the row
 * with the finger and tracks the target slot and a red insert marker. onUp moves the row within
 * items, renumbers the labels, lays the rows out again and reports the move. As IntValueListener
 * and IndexListener, it also passes its rows' label callbacks on to moveListener and itemListener.
 */
package com.pelverix.mixingstationlibrary.surface.channel3.reorder;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.listener.MoveListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

import java.util.ArrayList;
import java.util.List;

public final class ReorderListSurface extends BaseWidget implements IntValueListener, IndexListener {

    /**
     * The order of this list is the display order; after each completed drag, every label.index
     * equals its row's position.
     */
    public final List<ListItemSurface> items;
    private BaseWidget pressedItem;

    IntValueListener moveListener;

    /**
     * The distance from a row's left edge to the right edge of its top grip; it stays 0 until a
     * layout with at least one row.
     */
    private float handleWidth;

    IndexListener itemListener;

    // +++ Dragging
    int pressedIndex = -1;
    /**
     * The slot before which the row will be inserted, from 0 to items.size(); -1 means there is no
     * target yet.
     */
    private int targetIndex = -1;
    boolean dragging = false;
    private boolean pressed;

    private RectF insertMarker;

    private MoveListener model;
    private float pressY;
    private float dragOffset;
    private float pressedItemTop, pressedItemHeight;
    // --- Dragging

    public ReorderListSurface(BaseSurface surface, MoveListener reorderListener) {
        super(surface, true, false);

        this.items = new ArrayList<>();
        this.pressedItem = null;
        this.handleWidth = 0f;
        this.insertMarker = new RectF();
        this.model = reorderListener;
    }

    @Override
    public final void onDetach() {
        for (ListItemSurface item : this.items) {
            item.onDetach();
        }
    }

    @Override
    public final void layout(float x, float y, float w, float h) {
        this.left = x;
        this.top = y;
        this.width = w;
        layoutItems();

        // The height passed in is dropped in favor of the one layoutItems computed.
        super.layout(x, y, w, this.height);
    }

    @Override
    protected final void onLayoutChanged() {
        // The size depends on the items and is set in layout()
    }

    private void layoutItems() {
        final float h, m;
        h = Dimens.rowHeight;
        m = Dimens.margin;
        float y = this.top;
        // Rows of rowHeight with one margin between each pair: 3 rows of 40 with margin 5 give
        // 130.
        this.height = h * this.items.size() + m * (this.items.size() - 1);

        for (ListItemSurface liss : this.items) {
            liss.layout(this.left, y, this.width, h);
            y += h + m;
        }

        if (this.items.size() > 0) {
            ListItemSurface liss = this.items.get(0);
            this.handleWidth = liss.topGrip.right - liss.left;
        }

        this.insertMarker.left = this.left;
        this.insertMarker.right = this.left + this.width;
    }

    @Override
    public final boolean onDown(float localX, float localY) {
        boolean result = false;
        // Adding left and top makes hits comparable with the rows' positions; only the strip
        // handleWidth wide at each row's left edge counts as a hit.
        localX = this.left + localX;
        localY = this.top + localY;

        this.pressed = true;
        this.pressedIndex = -1;

        for (int i = 0; i < this.items.size(); i++) {
            BaseWidget item = this.items.get(i);
            if (item.left <= localX && item.top <= localY &&
                    item.left + this.handleWidth >= localX &&
                    item.top + item.height >= localY) {
                this.pressedIndex = i;
                this.pressedItem = item;
                this.pressedItemTop = item.top;
                this.pressedItemHeight = item.height;
            }
        }

        if (this.pressedIndex != -1) {
            result = true;
            // Button was pressed
            this.pressY = localY;
        }
        return result;
    }

    @Override
    public final void onDrag(float localX, float localY) {
        if (!this.pressed) {
            return;
        }

        // The first move beyond the threshold only arms the drag; dragOffset keeps the row's
        // offset from the finger. Example with list top 0: a row at top 100 armed at y 120 gives
        // an offset of -20, so a finger at 150 puts the row at 130.
        if (!this.dragging && Math.abs(this.pressY - localY) > Dimens.dragThreshold) {
            this.dragging = true;
            this.dragOffset = this.items.get(this.pressedIndex).top - localY - this.top;

            return;
        }

        if (!this.dragging) {
            return;
        }

        // Move pressed item to the new position
        BaseWidget item = this.items.get(this.pressedIndex);
        item.layout(item.left, Math.max(this.top + localY + this.dragOffset, 0), item.width, item.height);

        // Find target position
        this.targetIndex = -1;
        // The slot is the first row whose vertical middle lies below the finger, and the marker
        // fills the margin above that row. Rows at 0, 45 and 90 with height 40 and margin 5: a
        // finger at 70 passes middles 20 and 65 and stops at 110, giving target 2 and a marker
        // from 85 to 90.
        for (int i = 0; i < this.items.size(); i++) {
            float t, h;
            if (i == this.pressedIndex) {
                t = this.pressedItemTop;
                h = this.pressedItemHeight;
            } else {
                BaseWidget it = this.items.get(i);
                t = it.top;
                h = it.height;
            }

            boolean stop = false;
            if (this.top + localY < t + h*0.5f) {
                // Found position
                this.targetIndex = i;
                this.insertMarker.top = t - Dimens.margin;
                this.insertMarker.bottom = t;
                stop = true;
            }
            if (stop) {
                break;
            }
        }

        if (this.targetIndex == -1) {
            // Move to the bottom
            this.targetIndex = this.items.size();
            BaseWidget lastItem = this.items.get(this.targetIndex - 1);
            this.insertMarker.top = lastItem.top + lastItem.height;
            this.insertMarker.bottom = this.insertMarker.top + Dimens.margin;
        }
    }

    @Override
    public final void onUp(float localX, float localY) {
        this.pressedItem = null;

        // A tap without dragging leaves targetIndex at -1 and changes nothing.
        if (this.pressedIndex == -1 || this.targetIndex == -1) {
            this.dragging = false;
            return;
        }

        // Removing the pressed row first shifts later rows up one place: pressed 1 and target 4
        // become an insert at 3.
        if (this.targetIndex > this.pressedIndex) {
            this.targetIndex--;
        }

        // Reorder list items
        ListItemSurface item = this.items.get(this.pressedIndex);
        this.items.remove(this.pressedIndex);
        this.items.add(this.targetIndex, item);
        // Update label indexes
        for (int i = 0; i < this.items.size(); i++) {
            this.items.get(i).label.index = i;
        }
        // Perform layout
        layoutItems();
        // The listener gets the original index and the adjusted target, after items and layout are
        // already updated.
        if (this.model != null) {
            this.model.onMove(this.pressedIndex, this.targetIndex);
        }

        this.dragging = false;
        this.targetIndex = -1;
        this.insertMarker.top = 0;
        this.insertMarker.bottom = 0;
        this.invalidate();
    }

    /**
     * The pressed row is drawn a second time so it appears above the rows it passes over; the
     * marker has zero height until a drag sets it, and again after a completed move.
     */
    @Override
    public final void draw(Canvas canvas) {
        // Draw items
        for (ListItemSurface item : this.items) {
            item.draw(canvas);
        }
        // Draw pressed item on top of the others
        if (this.pressedItem != null) {
            this.pressedItem.draw(canvas);
        }
        // Draw insert position
        canvas.drawRect(this.insertMarker, ThemePaints.alertRedPaint);
    }

    @Override
    public final void onIndex(int index) {
        if (this.itemListener != null) {
            this.itemListener.onIndex(index);
        }
    }

    @Override
    public final void onValueChanged(int value) {
        if (this.moveListener != null) {
            this.moveListener.onValueChanged(value);
        }
    }
}
