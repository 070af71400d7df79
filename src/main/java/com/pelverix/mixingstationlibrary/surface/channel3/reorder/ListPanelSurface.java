/*
 * Places a ReorderListSurface inside a vertical scroller and decides, for each touch event,
 * whether it goes to row dragging, to scrolling or to the row labels. addItem appends rows without
 * laying them out, so relayout has to be called afterwards for new rows to get positions.
 */
package com.pelverix.mixingstationlibrary.surface.channel3.reorder;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.listener.MoveListener;
import com.pelverix.mixingstationlibrary.surface.scroll.VerticalScrollSurface;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

public final class ListPanelSurface extends BaseWidget {

    private final VerticalScrollSurface scroller = new VerticalScrollSurface(this.surface);

    public final ReorderListSurface list;

    public ListPanelSurface(BaseSurface surface, MoveListener reorderListener) {
        super(surface, true, false);

        this.list = new ReorderListSurface(surface, reorderListener);
        this.scroller.addChild(this.list);
    }

    /**
     * ReorderListSurface forwards its onIndex and onValueChanged callbacks to the listeners stored
     * by these two setters.
     */
    public final void setItemListener(IndexListener listener) {
        this.list.itemListener = listener;
    }

    public final void setMoveListener(IntValueListener listener) {
        this.list.moveListener = listener;
    }

    public final void relayout() {
        onLayoutChanged();
    }

    public final void addItem(String name) {
        ReorderListSurface list = this.list;
        // The new row's index is the list size before adding, so rows are numbered 0, 1, 2 in
        // insertion order; the list acts as both the label's move listener and its release
        // listener.
        ListItemSurface item = new ListItemSurface(list.surface, name, list.items.size(), list);
        item.label.releaseListener = list;
        list.items.add(item);
    }

    @Override
    public final void onDetach() {
        this.list.onDetach();
        this.scroller.onDetach();
    }

    @Override
    protected final void onLayoutChanged() {
        // ReorderListSurface.layout ignores the height passed in and computes its own from its
        // rows, so only position and width matter here.
        this.list.layout(this.left, this.top, this.width, 1);
        this.scroller.layout(this.left, this.top, this.width, this.height);
    }

    @Override
    public final void draw(Canvas canvas) {
        this.scroller.draw(canvas);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The list sees the event in scrolled content coordinates first. While a row is being
        // dragged or its grip is held, any fling is stopped and the scroller gets nothing.
        this.scroller.toContentCoords(event);
        this.list.onTouchEvent(event);
        if (this.list.dragging || this.list.pressedIndex != -1) {
            // Abort scroll
            this.scroller.stopFling();
        } else {
            this.scroller.toScreenCoords(event);
            this.scroller.onTouchEvent(event);
            // A scroll in progress, or a touch the scroller did not take, cancels every label's
            // pending touch so the rows do not react. Otherwise the rows get the event in content
            // coordinates.
            if (this.scroller.dragging || !this.scroller.pressed) {
                for (ListItemSurface liss : this.list.items) {
                    liss.label.touchHandler.cancel();
                }
            } else {
                this.scroller.toContentCoords(event);
                for (ListItemSurface liss : this.list.items) {
                    liss.onTouchEvent(event);
                }
                this.scroller.toScreenCoords(event);
            }
        }

        return true;
    }

    @Override
    public final boolean onDown(float localX, float localY) {
        return false;
    }

    @Override
    public final void onDrag(float localX, float localY) {
    }

    @Override
    public final void onUp(float localX, float localY) {
    }
}
