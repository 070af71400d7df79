/*
 * Places equally sized items in rows, left to right, and wraps after as many as fit in width. Each
 * row is placed by the full row width, so a partly filled last row starts at the same x. configure
 * supplies the item size and gap that layout reads.
 */
package app.ui.layout;

import app.ui.drawable.LayoutItem;
import java.util.ArrayList;
import java.util.List;

public final class FlowLayout {
    private final List items = new ArrayList();
    private float itemHeight;
    private float gap;
    private float itemWidth;

    public final void configure(float itemW, float itemH, float spacing) {
        itemWidth = itemW;
        itemHeight = itemH;
        gap = spacing;
    }

    public final void addItem(LayoutItem item) {
        items.add(item);
    }

    public final void layout(float x, float y, float width) {
        float spacing = this.gap;
        // Fits n items with n − 1 gaps; for example, width 100, item 30 and gap 5 give 3 items, a
        // row 100 wide, and rowStartX = x. A width narrower than itemWidth gives 0, and the modulo
        // below then throws ArithmeticException.
        int maxPerRow = (int)Math.floor((width + spacing)/(this.itemWidth + spacing));
        float rowWidth = this.itemWidth* maxPerRow + (maxPerRow - 1)* spacing;
        float rowStartX = x + (width*0.5F - rowWidth*0.5F);
        int total = this.items.size();
        float curX = rowStartX;
        float curY = y + spacing;
        for(int i=0; i < total; i++) {
            LayoutItem item = (LayoutItem)this.items.get(i);
            item.layout(curX, curY, this.itemWidth, this.itemHeight);
            if((i+1)% maxPerRow == 0) {
                curY = this.itemHeight + spacing + curY;
                curX = rowStartX;
            } else {
                curX = this.itemWidth + spacing + curX;
            }
        }
    }
}
