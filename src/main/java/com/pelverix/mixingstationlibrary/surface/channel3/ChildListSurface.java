/*
 * Shows a vertically scrolling stack of editor views, one created by each MixAction of a
 * ButtonAction. Touches go to the VerticalScrollSurface, which calls back onTouch as its pointer
 * handler. onTouch then offers the event to the children in order until one consumes it.
 */
package com.pelverix.mixingstationlibrary.surface.channel3;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.data.action.types.MixAction;
import com.pelverix.mixingstationlibrary.data.action.button.ButtonAction;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.TouchListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.scroll.VerticalScrollSurface;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders a list of child elements
 */
public final class ChildListSurface extends BaseWidget implements TouchListener {

    private final VerticalScrollSurface meters;
    private final List<BaseWidget> children = new ArrayList<BaseWidget>();

    /**
     * Constructor
     */
    public ChildListSurface(BaseSurface surface) {
        super(surface, true, false);
        this.meters = new VerticalScrollSurface(this.surface);
        this.meters.pointerHandler = this;
    }

    /**
     * Loads the views for all actions of the specified {@link ButtonAction}
     *
     * @param action The button action whose actions are shown
     */
    public final void loadChannels(ButtonAction action) {
        // Views are appended in getAll order and the list is never cleared, so calling this twice
        // shows every action twice.
        for (MixAction mixerAction : (List<MixAction>) action.getAll()) {
            BaseWidget child = mixerAction.createView(surface);
            this.meters.addChild(child);
            this.children.add(child);
        }
    }

    @Override
    public final void onDetach() {
        this.meters.onDetach();
    }

    @Override
    protected final void onLayoutChanged() {
        float itemHeight = Dimens.rowHeight;

        // Children are stacked one row high with a margin between them, all as wide as the list.
        // With rowHeight 40 and margin 5 they start at top, top+45 and top+90. The scroll surface
        // itself is laid out after them.
        float y = this.top;
        for (BaseWidget widget : this.children) {
            widget.layout(this.left, y, width, itemHeight);
            y += itemHeight + Dimens.margin;
        }

        this.meters.layout(this.left, this.top, this.width, this.height);
    }

    @Override
    public final void draw(Canvas canvas) {
        this.meters.draw(canvas);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        this.meters.onTouchEvent(event);
        // True is returned whatever the scroll surface did with the event.
        return true;
    }

    @Override
    public final void onTouch(MotionEvent event) {
        // Stop at the first child that consumed the event
        for (BaseWidget widget : this.children) {
            // A child returning true stops the loop, so children later in the list do not see that
            // event.
            if (widget.onTouchEvent(event)) {
                break;
            }
        }
    }

    @Override
    public final boolean onDown(float x, float y) {
        return false;
    }

    @Override
    public final void onDrag(float x, float y) {

    }

    @Override
    public final void onUp(float x, float y) {

    }
}
