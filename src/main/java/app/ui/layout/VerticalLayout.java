/*
 * Maps LinearLayout's main axis onto y and its cross axis onto x. Main values read originY and
 * areaHeight, cross values read originX and areaWidth, and child height serves as the main size
 * with width as the cross size.
 */
package app.ui.layout;

import app.ui.drawable.LayoutItem;
import app.ui.geom.Extent;

// VerticalLayout is a vertical linear layout used to arrange UI components
// vertically.
public final class VerticalLayout extends LinearLayout {

    public VerticalLayout(int sizing, float spacing) {
        super(sizing, spacing);
    }

    /**
     * Own width is the widest child and own height the summed heights plus gaps, or -1 when any
     * child reports -1 on that axis.
     */
    protected final void updateSize(float spacing) {
        float w = this.maxWidth();
        float h = this.measureHeight(spacing);
        this.size.width = w;
        this.size.height = h;
    }

    protected final void layoutItem(LayoutItem item, float mainPos, float crossPos, float mainSize, float crossSize) {
        // Swaps back to x, y, width, height order, so mainPos becomes y and crossPos becomes x.
        item.layout(crossPos, mainPos, crossSize, mainSize);
    }

    protected final float getMainStart() {
        return this.originY;
    }

    protected final float getCrossStart() {
        return this.originX;
    }

    protected final void setMainExtent(float ext) {
        this.areaHeight = ext;
    }

    protected final float getMainExtent() {
        return this.areaHeight;
    }

    protected final float getMainSize(Extent e) {
        return e.height;
    }

    protected final void setCrossExtent(float ext) {
        this.areaWidth = ext;
    }

    protected final float getCrossExtent() {
        return this.areaWidth;
    }

    protected final float getCrossSize(Extent e) {
        return e.width;
    }

}
