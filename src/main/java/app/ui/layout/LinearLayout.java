package app.ui.layout;

import app.ui.drawable.LayoutItem;
import app.ui.geom.Extent;
import java.util.Iterator;
import java.util.List;

/**
 * Arranges axis-aligned rectangles in a single direction.
 */
public abstract class LinearLayout extends AbstractLayout {
    private final int distribution;
    public int alignMode;
    public int sizeMode;
    public float spacing;

    public LinearLayout(int distribution, float spacing) {
        this.sizeMode = LinearLayout.SIZE_EXTEND;
        this.alignMode = LinearLayout.TO_EXTEND;
        // distribution selects how the main-axis space is shared out.
        this.distribution = distribution;
        // spacing specifies the separation margin between the main
        // axis bounds of children.
        this.spacing = spacing;
    }

    public final void addItem(LayoutItem item) {
        items.add(item);
    }

    // layout the children into the area specified by x, y, width and height
    public final void layout(float x, float y, float width, float height) {
        // The area must be stored first: the get and set extent methods below read and write these
        // fields.
        this.originX = x;
        this.originY = y;
        this.areaWidth = width;
        this.areaHeight = height;
        int count = this.items.size();
        float availableMainSize = this.getMainExtent();
        // size is the layout's own requested size; -1 on an axis means use all of the available
        // area.
        float requiredMainSize = this.getMainSize(size);
        float availableCrossSize = this.getCrossExtent();
        float requiredCrossSize = this.getCrossSize(size);
        if(requiredMainSize == -1f)
            requiredMainSize = availableMainSize;
        if(requiredCrossSize == -1f)
            requiredCrossSize = availableCrossSize;
        // A zero cross area falls back to the layout's own cross size; this runs after the -1
        // fallback above.
        if(availableCrossSize == 0f)
            availableCrossSize = this.getCrossSize(size);
        this.setCrossExtent(availableCrossSize);
        float spacingScale = this.spacing;
        float itemSize = 0f, mainScale = 1f;
        if(this.distribution == LinearLayout.SPACE_EVENLY){
            switch(this.sizeMode){
                case LinearLayout.SIZE_EXTEND:
                    // Gaps keep their fixed size and only the items are scaled. For example,
                    // available 200, required 110 with 3 items and spacing 5 gives
                    // (200-10)/(110-10), a scale of 1.9.
                    float availableItemSize = availableMainSize- (float)(count- 1) *spacingScale;
                    float spacingReq = (float)(count- 1)*spacingScale;
                    float requiredItemSize = requiredMainSize - spacingReq;
                    mainScale = availableItemSize/requiredItemSize;
                    break;
                case LinearLayout.SIZE_UNIFORM:
                    // Every item gets an equal share of the smaller of the two sizes, and gaps are
                    // still added on top, so 3 items in 150 with spacing 5 take 160.
                    itemSize = Math.min(availableMainSize, requiredMainSize)/(float)count;
                    break;
            }
        } else if(this.distribution == LinearLayout.SPACE_BETWEEN || requiredMainSize > availableMainSize){
            float spacingCount = (float)(count - 1);
            float availableMainDelta = availableMainSize - requiredMainSize;
            float spacing = (availableMainDelta / spacingCount) + this.spacing;
            // On overflow the gap is clamped to 0. updateSize(0) then remeasures without gaps and
            // the items are shrunk to fit: available 80 for items of 100 gives a scale of 0.8.
            spacingScale = Math.max(0f, spacing);
            // This overwrites the layout's own size using the adjusted gap; relayout restores it
            // with the configured spacing.
            this.updateSize(spacingScale);
            requiredMainSize = this.getMainSize(size);
            if(spacingScale == 0f)
                mainScale = availableMainSize/requiredMainSize;
        }
        float currentMainStart = this.getMainStart();
        float mainPos = currentMainStart;
        float crossStart = this.getCrossStart();
        Iterator it = items.iterator();
        while(it.hasNext()) {
            LayoutItem item = (LayoutItem) it.next();
            Extent size = item.getSize();
            float width2 = 0f, height2 = 0f;
            // width2 and height2 hold the main and cross sizes for either orientation.
            switch(this.sizeMode) {
                case LinearLayout.SIZE_EXTEND:
                    // A -1 child takes everything from its start to the end of the required size,
                    // e.g. 140 when it starts 60 into 200.
                    if(this.getMainSize(size) == -1)
                        width2 = requiredMainSize - (float)(mainPos - currentMainStart);
                    else
                        width2 = this.getMainSize(size) * mainScale;
                    break;
                case LinearLayout.SIZE_UNIFORM:
                    width2 = itemSize;
                    break;
            }
            switch(this.alignMode) {
                case LinearLayout.TO_EXTEND:
                    height2 = Math.min(availableCrossSize, this.getCrossSize(size));
                    break;
                case LinearLayout.TO_STRETCH:
                    height2 = availableCrossSize;
                    break;
                case LinearLayout.TO_FILL:
                    height2 = Math.min(availableCrossSize, requiredCrossSize);
                    break;
            }
            // Centers the item across: available 40 and item 20 give an offset of 10.
            float crossPos = crossStart + (availableCrossSize - height2)*0.5F;
            this.layoutItem(item, mainPos, crossPos, width2, height2);
            mainPos += spacingScale + width2;
        }
        // Packed layouts shrink to the used length minus the trailing gap: items 30 and 40 with
        // gap 5 give 75.
        if(this.distribution == LinearLayout.SPACE_PACKED)
            this.setMainExtent(mainPos -spacingScale - currentMainStart);
        else
            this.setMainExtent(availableMainSize);
    }

    /**
     * Recomputes the layout's own size with the configured spacing, undoing a gap chosen during
     * layout.
     */
    public final void relayout() {
        this.updateSize(this.spacing);
    }

    // Children keep the configured spacing and the main extent shrinks to
    // fit them.
    private static final int SPACE_PACKED = 0;
    // The gaps between children grow so that they span the main extent.
    private static final int SPACE_BETWEEN = 4;
    // Children are scaled (or sized uniformly) to fill the main extent.
    public static final int SPACE_EVENLY = 2;

    // Children keep their own main-axis size, scaled when needed; a child
    // with size -1 takes the remaining space.
    private static final int SIZE_EXTEND = 1;
    // The size of children of the layout along the main axis is set to the
    // layout's size divided by the number of children.
    private static final int SIZE_UNIFORM = 2;

    // Children keep their own cross-axis size, limited to the layout's
    // available cross extent.
    private static final int TO_EXTEND = 0;
    // Children take the layout's full available cross extent.
    private static final int TO_STRETCH = 1;
    // Children take the layout's own cross size, limited to the available
    // cross extent.
    private static final int TO_FILL = 2;

    // position and size the item in the coordinate system relative to the layout.
    // if the layout has a horizontal axis, the main and cross axis correspond to
    // the x and y axes respectively.
    protected abstract void layoutItem(LayoutItem item, float mainPos, float crossPos, float mainSize, float crossSize);

    // main position of the start of the container, relative to layout coords.
    protected abstract float getMainStart();
    // cross position of the start of the container, relative to layout coords.
    protected abstract float getCrossStart();
    // update the container size given the spacing between items
    protected abstract void updateSize(float gap);
    // set the usable extent along the main axis to this value
    protected abstract void setMainExtent(float ext);
    // set the usable extent along the cross axis to this value
    protected abstract void setCrossExtent(float ext);
    // get the main axis extent of the available area
    protected abstract float getMainExtent();
    // get the cross axis extent of the available area
    protected abstract float getCrossExtent();
    // extract the size of the item along the main axis
    protected abstract float getMainSize(Extent size);
    // extract the size of the item along the cross axis
    protected abstract float getCrossSize(Extent size);

    // total width of the items with the given gap between them
    protected final float measureWidth(float gap) {
        // Widths 30 and 40 with gap 5 give 75; with no items the result is -gap.
        float totalWidth = 0f;
        Iterator it = this.items.iterator();
        while(it.hasNext()) {
            LayoutItem item = (LayoutItem)it.next();
            Extent size = item.getSize();
            // if any items have a width that will extend indefinitely, the
            // total width is -1.
            if(size.width == -1f)
                return -1f;
            totalWidth += size.width + gap;
        }
        // remove the last gap
        totalWidth -= gap;
        return totalWidth;
    }

    // total height of the items with the given gap between them
    protected final float measureHeight(float gap) {
        float totalHeight = 0f;
        Iterator it = this.items.iterator();
        while(it.hasNext()) {
            LayoutItem item = (LayoutItem)it.next();
            Extent size = item.getSize();
            if(size.height == -1f)
                return -1f;
            totalHeight += size.height + gap;
        }
        totalHeight -= gap;
        return totalHeight;
    }


    // return the height of the tallest item, or -1 if any item's is -1
    protected final float maxHeight() {
        // Returns 0 when there are no items.
        float maxH = 0f;
        Iterator it = this.items.iterator();
        while(it.hasNext()) {
            LayoutItem item = (LayoutItem)it.next();
            Extent size = item.getSize();
            if(size.height == -1f)
                return -1f;
            else if(size.height > maxH)
                maxH = size.height;
        }
        return maxH;
    }

    // return the width of the widest item, or -1 if any item's is -1
    protected final float maxWidth() {
        float maxW = 0f;
        Iterator it = this.items.iterator();
        while(it.hasNext()) {
            LayoutItem item = (LayoutItem)it.next();
            Extent size = item.getSize();
            if(size.width == -1f)
                return -1f;
            else if(size.width > maxW)
                maxW = size.width;
        }
        return maxW;
    }

}
