/*
 * Lays out the group's panels in columns, top to bottom, moving right whenever a column holds half
 * of the panel count.
 */
package com.pelverix.mixingstationlibrary.surface.channel2;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.panels2.StripPanel;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;

import java.util.Iterator;

public final class TwoColumnLayout extends ElementGroup {
    public TwoColumnLayout(BaseSurface surface) {
        super(surface);
    }

    @Override
    public final void layout() {
        // Rows per column: half the panel count, rounded down. With an odd count the last panel
        // starts a further column.
        int size = this.elements.size() / 2;
        float sideWidth = (this.width - (Dimens.gap * 3.0f)) * 0.5f;
        // For example, 6 panels, width 300, height 400 and gap 10 give size 3, a width of 135 and
        // a height of (400 - 50) / 3, about 116.7.
        float sideHeight = (this.height - (Dimens.gap * 5.0f)) / ((float) size);
        int counter = 0;
        float currentY = Dimens.gap;
        float currentX = Dimens.gap;
        Iterator<StripPanel> it = this.elements.iterator();
        while (it.hasNext()) {
            it.next().layout(currentX, currentY, sideWidth, sideHeight);
            int nextCounter = counter + 1;
            currentY += sideHeight + Dimens.gap;
            counter = nextCounter;
            // Column is full: continue at the top of the next one
            if (counter == size) {
                currentX += Dimens.gap + sideWidth;
                counter = 0;
                currentY = Dimens.gap;
            }
        }
    }

}
