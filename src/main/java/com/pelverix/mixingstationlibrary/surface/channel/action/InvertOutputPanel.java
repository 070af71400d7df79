/*
 * Shows only an InvertOutputSurface for a ValueAction, filling the whole widget and receiving all
 * layout, drawing and touches. The inherited grid has no groups and is never laid out or drawn
 * here.
 */
package com.pelverix.mixingstationlibrary.surface.channel.action;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.data.action.types.ValueAction;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;

/**
 * Allows to assign a parameter to a action
 */
public final class InvertOutputPanel extends BaseActionSurface {

    private final InvertOutputSurface invertView;

    /**
     * Constructor
     *
     * @param valueAction The action which will be configured
     */
    public InvertOutputPanel(BaseSurface surface, ValueAction valueAction) {
        super(surface, valueAction, 0, null);
        this.invertView = new InvertOutputSurface(this.surface, (ValueAction) this.channelData);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Detaching the inner surface is the step that writes the parameter path and inversion
        // into the action.
        this.invertView.onDetach();
    }

    @Override
    protected final void onLayoutChanged() {
        this.invertView.layout(this.left, this.top, this.width, this.height);
    }

    @Override
    public final void draw(Canvas canvas) {
        this.invertView.draw(canvas);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        this.invertView.onTouchEvent(event);
        return false;
    }
}
