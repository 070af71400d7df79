/*
 * Shows one four-slot output group panel and passes the component lifecycle straight to it: update
 * drops its bindings, layout places it horizontally, and draw and touch go directly to the panel.
 */
package com.pelverix.mixingstationlibrary.surface.routing;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.outputs.OutputGroupPanel;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;

/**
 * Routing surface
 */
public final class CardOutSurface extends SurfaceComponent {

    // I/O
    public final OutputGroupPanel cardOut = new OutputGroupPanel(this.surface, "Card Out", 4);

    public CardOutSurface(BaseSurface surface) {
        super(surface);
    }

    @Override
    public void update() {
        this.cardOut.onDetach();
    }

    @Override
    public void layout() {
        float spacing = Dimens.spacing;
        float padding = Dimens.padding;
        float controlWidth = Dimens.controlWidth;

        float sidePanels = padding * 2 + controlWidth;
        // Half of the width left after two control-plus-padding blocks and one side panel. With
        // width 1000, controlWidth 100 and spacing and padding both 10, the side panel is 120 and
        // the blocks take 460, so dx = (1000 - 460 - 120) * 0.5 = 210.
        float dx = (this.width - (controlWidth * 2 + spacing + padding * 2) * 2 - sidePanels) * 0.5f;
        this.cardOut.layout(dx, spacing, 1, 1);
    }

    @Override
    public void draw(Canvas canvas) {
        this.cardOut.draw(canvas);
    }

    @Override
    public boolean onTouch2(MotionEvent event) {
        this.cardOut.onTouchEvent(event);
        // Always reports the event as not consumed, whatever the panel did with it.
        return false;
    }

}
