/*
 * Maps LinearLayout's main axis onto x and its cross axis onto y. Main start and extent use
 * originX and areaWidth, cross start and extent use originY and areaHeight, and child extents are
 * read as width for main and height for cross. layoutItem passes positions and sizes through
 * unchanged.
 */
package app.ui.layout;

import app.ui.drawable.LayoutItem;
import app.ui.geom.Extent;

// HorizontalLayout is a horizontal linear layout used to arrange UI components
// side by side.
public final class HorizontalLayout extends LinearLayout {

    public HorizontalLayout(int distribution, float spacing) {
        super(distribution, spacing);
    }

    /**
     * Own width becomes the summed child widths plus gaps (40 and 60 with gap 10 give 110), and
     * own height is the tallest child. Either is -1 when any child reports -1.
     */
    protected final void updateSize(float spacing) {
        float w = this.measureWidth(spacing);
        float h = this.maxHeight();
        this.size.width = w;
        this.size.height = h;
    }

    protected final void layoutItem(LayoutItem item, float mainPos, float crossPos, float mainSize, float crossSize) {
        item.layout(mainPos, crossPos, mainSize, crossSize);
    }

    protected final float getMainStart() {
        return this.originX;
    }

    protected final float getCrossStart() {
        return this.originY;
    }

    protected final void setMainExtent(float ext) {
        this.areaWidth = ext;
    }

    protected final float getMainExtent() {
        return this.areaWidth;
    }

    protected final float getMainSize(Extent e) {
        return e.width;
    }

    protected final void setCrossExtent(float ext) {
        this.areaHeight = ext;
    }

    protected final float getCrossExtent() {
        return this.areaHeight;
    }

    protected final float getCrossSize(Extent e) {
        return e.height;
    }

}
