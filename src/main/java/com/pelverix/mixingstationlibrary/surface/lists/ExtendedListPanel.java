/*
 * A scrollable list of LabelButtons. Each created item becomes a child of a VerticalScrollSurface,
 * which draws the items and gets every touch first. Once that surface reports a drag, all items
 * are un-pressed and their long-press tracking is cancelled, so a scroll gesture does not end as a
 * click. onTouch is the callback registered as the scroll surface's pointerHandler, and it hands
 * events to ListPanel's dispatch to every item. Layout stacks items in fixed-height rows, then
 * gives the scroll surface the panel's own bounds.
 */
package com.pelverix.mixingstationlibrary.surface.lists;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.TouchListener;
import com.pelverix.mixingstationlibrary.surface.scroll.VerticalScrollSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;

import java.util.Iterator;
import java.util.List;

public final class ExtendedListPanel extends ListPanel implements TouchListener {
    private final VerticalScrollSurface scrollPanel;

    public ExtendedListPanel(BaseSurface renderer, int count, IntValueListener owner) {
        super(renderer, owner);
        this.scrollPanel = new VerticalScrollSurface(renderer);
        // Registering this panel as pointerHandler routes the scroll surface's pointer events back
        // into onTouch.
        this.scrollPanel.pointerHandler = this;
        addItems(owner, count);
    }

    protected final void createItem(LabelButton button) {
        this.scrollPanel.addChild(button);
    }

    protected final void buildItems() {
        // Called by ListPanel.clearItems after the item list is emptied, so the scroll surface
        // drops the old buttons too.
        this.scrollPanel.clear();
    }

    public final void onChange(Object value, Object sender, Object node) {
        super.onChange(value, sender, node);
        if (this.scrollPanel != null) {
            this.scrollPanel.scrollBy(this.scrollPanel.left, this.scrollPanel.top);
        }
    }

    public final void onDetach() {
        if (this.scrollPanel != null) {
            this.scrollPanel.onDetach();
        }
        super.onDetach();
    }

    protected final void onLayoutChanged() {
        float y = this.top;
        float cellHeight = Dimens.minHeight;
        float gap = Dimens.gap;
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            LabelButton button = (LabelButton) it.next();
            // Rows have a fixed height and do not shrink to fit, so content taller than the panel
            // is reached by scrolling. For example, with minHeight 40 and gap 4, rows start at
            // top, top+44 and top+88.
            button.layout(this.left, y, this.width, cellHeight);
            y += gap + cellHeight;
        }
        // The scroll surface is laid out after the items, with the panel's visible bounds.
        this.scrollPanel.layout(this.left, this.top, this.width, this.height);
    }

    public final void draw(Canvas canvas) {
        this.scrollPanel.draw(canvas);
    }

    public final boolean onTouchEvent(MotionEvent event) {
        this.scrollPanel.onTouchEvent(event);
        // The scroll surface gets the event first, so dragging already reflects this move.
        if (this.scrollPanel.dragging) {
            for (LabelButton button : (List<LabelButton>) this.items) {
                //Unclick it
                button.pressed5 = false;
                button.touchTracker.cancel();
            }
        }
        return true;
    }

    @Override
    public final void onTouch(MotionEvent e) {
        // This calls ListPanel's version, which sends the event to every item, rather than this
        // class's override, which would pass it back into the scroll surface.
        super.onTouchEvent(e);
    }
}
