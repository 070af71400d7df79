/*
 * Lays out a row of child widgets side by side by weight and draws them. It paints a background
 * when the group is highlighted or pressed, and turns touches into callbacks that carry the
 * group's id. Children are added in order through addChild, each wrapped in a ChildEntry. The
 * weights array values must be set before layout, with one weight per child in the same order.
 * Touches go through a LongPressHandler, and both listener callbacks drop their incoming index and
 * pass groupId instead, so a listener can tell which group in a list was touched.
 */
package com.pelverix.mixingstationlibrary.surface.base.list;

import app.ui.layout.WeightedLayout;

import android.graphics.Canvas;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.gesture.LongPressHandler;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Surface which groups child surfaces
 *
 */
public class GroupSurface extends BaseWidget implements IntValueListener, IndexListener
{
    /**
     * Holds ChildEntry objects only; every loop here casts each element back to ChildEntry, so
     * anything else added fails at the next draw, layout or detach.
     */
    public final List children = new ArrayList();

    /**
     * Used for layout: Weights of the child elements
     */
    float[] values;

    /**
     * Touch handler
     */
    private final LongPressHandler touchHandler = new LongPressHandler(this, this, this);

    /**
     * Listener for values
     */
    public IntValueListener listener;

    /**
     * A secondary listener for values.
     */
    public IndexListener secondaryListener;

    /**
     * If true, the surface will be highlighted
     */
    public boolean highlighted = false;

    /**
     * If true, the surface will look pressed
     */
    public boolean pressed = false;

    private boolean dirty = false;

    /**
     * Group id
     */
    public int groupId;

    /**
     * Creates a new group
     *
     * @param parent Parent
     */
    public GroupSurface(BaseSurface parent, int id)
    {
        super(parent, true, false);
        this.groupId = id;
    }

    /**
     * adds a new child
     */
    public final void addChild(BaseWidget surface)
    {
        ChildEntry entry = new ChildEntry();
        entry.surface = surface;
        this.children.add(entry);
    }

    @Override
    public void onDetach()
    {
        // Passes detach on to each child in insertion order.
        for (Object child : this.children)
        {
            ChildEntry entry = (ChildEntry) child;
            entry.surface.onDetach();
        }
    }

    @Override
    public final void draw(Canvas canvas)
    {
        // Draw highlighted?
        if (this.highlighted)
        {
            // Highlight wins over the pressed look: when both hold, only the teal background is
            // drawn.
            canvas.drawRect(bounds, ThemePaints.tealDarkPaint);
        }
        else if (this.pressed || this.touchHandler.armed)
        {
            canvas.drawRect(bounds, ThemePaints.slatePaint);
        }
        // Children are drawn after the background so they paint over it.
        for (Object child : this.children)
        {
            ChildEntry entry = (ChildEntry) child;
            entry.surface.draw(canvas);
        }
    }

    @Override
    protected final void onLayoutChanged()
    {
        WeightedLayout layout = new WeightedLayout();
        layout.gap = Dimens.lineWidth;
        // Child i takes weight values[i], so values must have at least as many entries as
        // children; a null values throws as soon as there is one child.
        for (int i = 0, l = children.size(); i < l; i++)
        {
            ChildEntry entry = (ChildEntry) children.get(i);
            layout.addItem(entry.surface, values[i]);
        }
        layout.layout(this.left, this.top, this.width, this.height);
    }

    @Override
    public final boolean onDown(float x, float y)
    {
        // Arms the long-press handler and reports the touch as handled; the drag and release below
        // feed the same handler.
        this.touchHandler.start();
        return true;
    }

    @Override
    public final void onDrag(float x, float y)
    {
        this.touchHandler.onMove(x, y);
    }

    @Override
    public final void onUp(float x, float y)
    {
        this.touchHandler.release();
    }

    /**
     * Forwards the group id to the listener
     *
     * @param index Ignored
     */
    @Override
    public final void onValueChanged(int index)
    {
        // With groups at ids 0 and 1, a touch on the second reports 1 to the listener, whatever
        // index was passed in.
        if (this.listener != null)
            this.listener.onValueChanged(this.groupId);
    }

    @Override
    public final void onIndex(int i)
    {
        if (this.secondaryListener != null)
        {
            // Same rule as onValueChanged: the incoming index is replaced by groupId.
            this.secondaryListener.onIndex(this.groupId);
        }
    }
}
