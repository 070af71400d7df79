/*
 * Splits the area among children in proportion to their weights, after reserving gap between
 * neighbours. mode is fixed at 0, so children share the width along x and each gets the full
 * height. The weights list runs parallel to items, and totalWeight is their running sum.
 */
package app.ui.layout;

import app.ui.drawable.LayoutItem;
import java.util.ArrayList;
import java.util.List;

public final class WeightedLayout extends AbstractLayout {

    public float gap;
    private final List weights;
    private float totalWeight;
    private final int mode;

    public WeightedLayout() {
        this.weights = new ArrayList();
        // Layout only along the x-direction.
        this.mode = 0;
        // With -1 on both axes, LinearLayout's measure and max helpers return -1, and under
        // SIZE_EXTEND a child with main size -1 takes the remaining space.
        this.size.width = -1;
        this.size.height = -1;
    }

    /**
     * Appends to items and weights together, so the same index matches in both; the weight is
     * boxed as a Float.
     */
    public final void addItem(LayoutItem item, float weight) {
        float total = this.totalWeight;
        total += weight;
        this.totalWeight = total;
        this.items.add(item);
        this.weights.add(weight);
    }

    public final void layout(float x, float y, float width, float height) {
        this.originX = x;
        this.originY = y;
        this.areaWidth = width;
        this.areaHeight = height;
        float originX;
        float originY;
        float w;
        float h;
        switch(this.mode) {
            // Horizontal Mode
            case 0:
                // Local copies advance per child, leaving the originX and originY fields at the
                // layout's own origin.
                originX = this.originX;
                originY = this.originY;
                // The length of the layout weight vector should be
                // the same as the length of the items vector.
                h = this.areaHeight;
                int count = this.items.size();
                float totalGap = this.gap *(float)(count- 1);
                float areaW = this.areaWidth;
                float availableW = areaW - totalGap;
                for(int idx=0; idx < count; ++idx) {
                    LayoutItem item = (LayoutItem)this.items.get(idx);
                    float weight = (Float)this.weights.get(idx);
                    float partialWeight = weight/this.totalWeight;
                    // Width 100, gap 5 and weights 1 and 3 give availableW 95 and widths 23.75 and
                    // 71.25, with the second child starting at x + 28.75.
                    w = availableW*partialWeight;
                    item.layout(originX, originY, w, h);
                    originX += this.gap + w;
                }
                break;
            case 1:
                originX = this.originX;
                originY = this.originY;
                w = this.areaWidth;
                // The length of the layout weight vector should be
                // the same as the length of the items vector.
                int count2 = this.items.size();
                float totalGap2 = this.gap * (float)(count2 - 1);
                float availableH = this.areaHeight - totalGap2;
                for(int idx=0; idx < count2; ++idx) {
                    LayoutItem item = (LayoutItem)this.items.get(idx);
                    float weight = (Float)this.weights.get(idx);
                    h = (weight/totalWeight)*availableH;
                    item.layout(originX, originY, w, h);
                    originY += gap + h;
                }
                break;
        }
    }


}
