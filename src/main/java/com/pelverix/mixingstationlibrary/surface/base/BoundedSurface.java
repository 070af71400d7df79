package com.pelverix.mixingstationlibrary.surface.base;

import app.ui.geom.Extent;
import app.ui.drawable.LayoutItem;

import com.pelverix.mixingstationlibrary.surface.paint.Dimens;

/**
 * Surface printed to the screen with a certain position & size
 *
 */
public abstract class BoundedSurface implements LayoutItem
{
    /**
     * Item top left corner
     */
    public float left, top;

    /**
     * Item size
     */
    public float width, height;

    /**
     * Touch point size
     */
    public final Extent touchPoint = new Extent(Dimens.touchWidth, Dimens.touchHeight);

    /**
     * Sets the touch point size
     *
     * @param width  Area width
     * @param height Area height
     */
    public final void setTouchPoint(float width, float height)
    {
        // getSize reports these values, so layouts use them as the item size.
        this.touchPoint.width = width;
        this.touchPoint.height = height;
    }

    /**
     * Resets the touch point width to -1
     */
    public final void clearTouchPoint()
    {
        // Only the width is reset. The height keeps its value.
        this.touchPoint.width = -1;
    }

    /**
     * Returns the touchPoint object itself, so a caller that changes it changes this surface's
     * size.
     */
    @Override
    public Extent getSize()
    {
        return this.touchPoint;
    }
}
