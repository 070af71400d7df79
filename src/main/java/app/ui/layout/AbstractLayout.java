/*
 * Base for layouts: it holds the child list, public fields for the placement area, and a size
 * Extent for the layout's own requested size. getSize returns that same Extent, so later setWidth
 * or setSize calls show through it.
 */
package app.ui.layout;

import app.ui.drawable.LayoutItem;
import app.ui.geom.Extent;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractLayout implements LayoutItem {
    public float originX;
    public float areaHeight;
    public float originY;
    public float areaWidth;
    protected final Extent size;
    protected final List items;

    public AbstractLayout() {
        Extent extent = new Extent(0.0F, 0.0F);
        size = extent;
        items = new ArrayList();
    }

    @Override
    public final Extent getSize() {
        return size;
    }

    public final void setWidth(float width) {
        size.width = width;
    }

    public final void setSize(float width, float height) {
        size.width = width;
        size.height = height;
    }
}
