/*
 * Stacks the group's panels top to bottom, each the full width less one gap and sharing the height
 * equally.
 */
package com.pelverix.mixingstationlibrary.surface.channel2;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.panels2.StripPanel;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;

import java.util.List;

public final class StackedLayout extends ElementGroup {
    public StackedLayout(BaseSurface surface) {
        super(surface);
    }

    @Override
    public final void layout() {
        int elementCount = this.elements.size();
        float currentX = Dimens.gap;
        float sideWidth = this.width - Dimens.gap;
        // One gap is subtracted for each panel before the height is split. For example, height
        // 400, gap 10 and 3 panels give (400 - 30) / 3, about 123.3 each.
        float sideHeight = (this.height - (((float) elementCount) * Dimens.gap)) / ((float) elementCount);
        float currentY = Dimens.gap;
        for (StripPanel stripPanel : (List<StripPanel>) this.elements) {
            stripPanel.layout(currentX, currentY, sideWidth, sideHeight);
            currentY += Dimens.gap + sideHeight;
        }
    }
}
