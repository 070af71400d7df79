package com.pelverix.mixingstationlibrary.surface.scroll;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

/**
 * Vertical (scrolls only vertical) scrollable panel
 */
public final class VerticalScrollSurface extends ScrollSurface {

    /**
     * Creates a new scrollable surface
     *
     * @param surface parent
     */
    public VerticalScrollSurface(BaseSurface surface) {
        super(surface);
    }

    @Override
    protected final boolean isScrollable(float x, float y) {
        // Scrollable only when the content is taller than the panel.
        return y < 0;
    }

    @Override
    protected final float constrainX(float x) {
        // No horizontal scrolling
        return 0;
    }

    @Override
    protected final float constrainY(float y) {

        // Called before the offset is updated, so the indicator uses the new offset. With
        // ratio 1 or more, it collapses to zero height.
        if (this.ratioY >= 1) {
            // Content fits, hide the indicator
            this.indicatorRect.top = 0;
            this.indicatorRect.bottom = 0;
        } else {
            // Example: offset -150 of -600 gives 0.25. Height 500 with ratio 0.5 gives an
            // indicator 250 tall that travels 250, so it sits 62.5 below the top.
            float offPcnt = (this.offsetY + y) / this.maxScrollY;
            float indHeight = this.height * this.ratioY;
            float barHeight = this.height - indHeight;
            this.indicatorRect.top = this.top + offPcnt * barHeight;
            this.indicatorRect.bottom = this.indicatorRect.top + indHeight;
        }
        return y;
    }

    @Override
    protected final boolean exceedsThreshold(float lastX, float lastY, float topX,
                                             float topY) {

        // Only vertical movement counts toward starting a drag.
        return Math.abs(topY - lastY) > Dimens.dragThreshold;
    }

    @Override
    protected final void onLayoutChanged() {
        super.onLayoutChanged();
        // Set after super, so the bar stays on the right edge.
        this.indicatorRect.left = this.left + this.width - Dimens.indicatorThickness;
        this.indicatorRect.right = this.left + this.width;
    }

    /**
     * Scrolls to the given child
     *
     * @param index Index of the child
     */
    public final void scrollToChild(int index) {

        // An out-of-range index is ignored.
        if (index >= 0 && index < this.children.size()) {
            BaseWidget child = (BaseWidget) this.children.get(index);
            scrollBy(0, this.top - child.top);
        }
    }
}
