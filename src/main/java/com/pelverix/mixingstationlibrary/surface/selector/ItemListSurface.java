/*
 * Shows a horizontal strip of selectable entries, one ValueSurface per IndexedItem, and switches
 * the activity when one is chosen. The constructor builds the surfaces with this list as their
 * listener. It marks as active the entry whose index equals the current activity's id. When the
 * list is visible, touches go to every entry and the entries are drawn. onValueChanged treats the
 * value it receives as an activity id.
 */
package com.pelverix.mixingstationlibrary.surface.selector;

import app.ui.layout.HorizontalLayout;
import app.ui.layout.LinearLayout;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ValueSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

/**
 * List of items
 *
 */
public final class ItemListSurface extends BaseWidget implements IntValueListener
{
    /**
     * The item surfaces
     */
    private final ValueSurface[] items;

    /**
     * Activity
     */
    private final SurfaceActivity activity;

    /**
     * Constructor
     *
     * @param parent     Parent surface
     * @param activity   Activity
     * @param allEntries Items to show
     */
    public ItemListSurface(BaseSurface parent, SurfaceActivity activity, IndexedItem[] allEntries)
    {
        super(parent, true, false);

        this.activity = activity;
        // The current activity id is read once, here, to pick the entry marked active.
        int currentActivity = this.activity.currentActivity.activityId;
        this.items = new ValueSurface[allEntries.length];
        for (int i = 0; i < allEntries.length; i++)
        {
            int itemIndex = allEntries[i].index;
            this.items[i] = new ValueSurface(parent, allEntries[i].name, itemIndex);
            this.items[i].listener = this;
            if (itemIndex == currentActivity)
                this.items[i].setActive(true);
        }
    }

    @Override
    public void onDetach()
    {
        // Nothing special
    }

    @Override
    protected void onLayoutChanged()
    {
        // Entries are placed left to right in input order within this widget's bounds; an empty
        // entry array gives an empty row.
        LinearLayout layout = new HorizontalLayout(2, Dimens.spacing);
        for (ValueSurface item : items)
        {
            layout.addItem(item);
        }
        layout.relayout();

        layout.layout(this.left, this.top, this.width, this.height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // A hidden list reports the touch as not handled and passes it to no entry.
        if (!this.visible)
        {
            return false;
        }

        // Every entry receives the event, and their results are ignored.
        for (ValueSurface item : items)
        {
            item.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void draw(Canvas canvas)
    {
        if (this.visible)
        {
            for (ValueSurface item : items)
            {
                item.draw(canvas);
            }
        }
    }

    @Override
    public boolean onDown(float x, float y)
    {
        return false;
    }

    @Override
    public void onDrag(float x, float y)
    {
    }

    @Override
    public void onUp(float x, float y)
    {
    }

    @Override
    public void onValueChanged(int selectedItem)
    {
        // Choosing the activity already shown does nothing; otherwise a controller is created, and
        // if createActivity returns null no switch happens.
        if (selectedItem == this.activity.currentActivity.activityId)
            return;
        ActivityController activityController = this.activity.createActivity(selectedItem);
        if (activityController != null)
            this.activity.switchActivity(activityController, false);
    }
}
