/*
 * Base for the action editors: it holds the MixAction being edited and a MeterBankPanel with a
 * given number of labelled columns. By default it lays out, draws and feeds touches to that grid
 * across the whole widget. Subclasses fill the columns with items, bind them to BaseNodes, and in
 * their own onDetach call this one before copying node values back into channelData.
 */
package com.pelverix.mixingstationlibrary.surface.channel.action;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.data.action.types.MixAction;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.lists.MeterBankPanel;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

/**
 * Base view to select a action
 */
public abstract class BaseActionSurface extends BaseWidget {

    protected final MeterBankPanel actionGrid;
    protected final MixAction channelData;

    /**
     * Constructor
     */
    public BaseActionSurface(BaseSurface surface, MixAction action, int groupCount, String[] groupNames) {
        super(surface, true, false);

        this.actionGrid = new MeterBankPanel(this.surface);
        this.channelData = action;

        this.actionGrid.setCount(groupCount, groupNames);
    }

    @Override
    public void onDetach() {
        this.actionGrid.onDetach();
    }

    @Override
    protected void onLayoutChanged() {
        this.actionGrid.layout(this.left, this.top, this.width, this.height);
    }

    @Override
    public void draw(Canvas canvas) {
        this.actionGrid.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events reach the grid only through this method; the final onDown, onDrag and onUp do
        // nothing, so subclasses cannot take gestures through those hooks.
        this.actionGrid.onTouchEvent(event);
        return false;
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
