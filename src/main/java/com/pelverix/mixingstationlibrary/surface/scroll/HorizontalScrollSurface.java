package com.pelverix.mixingstationlibrary.surface.scroll;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;

/**
 * Horizontal (scrolls only horizontal) scrollable panel
 */
public final class HorizontalScrollSurface extends ScrollSurface {

    /**
     * Creates a new scrollable surface
     *
     * @param surface parent
     */
    public HorizontalScrollSurface(BaseSurface surface) {
        super(surface);
    }

    @Override
    protected final boolean isScrollable(float x, float y) {
        // Scrollable only when the content is wider than the panel.
        return x < 0;
    }

    @Override
    protected final boolean exceedsThreshold(float lastX, float lastY, float topX,
                                             float topY) {

        // Only horizontal movement counts toward starting a drag.
        return Math.abs(topX - lastX) > Dimens.dragThreshold;
    }

    @Override
    protected final float constrainX(float x) {
        // Called before the offset is updated, so the indicator uses the new offset. With
        // ratio 1 or more, it collapses to zero height.
        if (this.ratioX >= 1) {
            // Content fits, hide the indicator
            this.indicatorRect.top = 0;
            this.indicatorRect.bottom = 0;
        } else {
            // Example: offset -300 of -600 gives 0.5. Width 400 with ratio 0.4 gives an indicator
            // 160 wide that travels 240, so it sits 120 from the left.
            float offPcnt = (this.offsetX + x) / this.maxScrollX;
            float indWidth = this.width * this.ratioX;
            float barWidth = this.width - indWidth;
            this.indicatorRect.left = this.left + offPcnt * barWidth;
            this.indicatorRect.right = this.indicatorRect.left + indWidth;
        }
        return x;
    }

    @Override
    protected final float constrainY(float y) {
        // No vertical scrolling
        return 0;
    }

    @Override
    protected final void onLayoutChanged() {
        super.onLayoutChanged();
        // Set after super, so the bar stays on the bottom edge even if super's applyScroll
        // collapsed it.
        this.indicatorRect.top = this.top + this.height - Dimens.indicatorThickness;
        this.indicatorRect.bottom = this.top + this.height;
    }
}
