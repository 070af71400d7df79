/*
 * Contract for elements that report a size and are placed into a rectangle.
 */
package app.ui.drawable;

import app.ui.geom.Extent;

public interface LayoutItem {
    Extent getSize();
    void layout(float x, float y, float width, float height);
}
