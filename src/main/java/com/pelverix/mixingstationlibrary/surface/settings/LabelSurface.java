/*
 * Displays one fixed text label at text size 65, stretched over the component's whole area; it
 * holds no model state, update does nothing and touches are never consumed.
 */
package com.pelverix.mixingstationlibrary.surface.settings;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

public final class LabelSurface extends SurfaceComponent {

    private TextLabel panel;

    public LabelSurface(BaseSurface surface, String label) {
        super(surface);
        this.panel = new TextLabel(surface, label, 0, 1);
        this.panel.setTextSize(65.0f);
    }

    @Override
    public void update() {

    }

    @Override
    public void layout() {
        // Laid out again on every layout pass so the label follows the component's current size.
        this.panel.layout(0, 0, this.width, this.height);
    }

    @Override
    public void draw(Canvas canvas) {
        this.panel.draw(canvas);
    }

    @Override
    public boolean onTouch2(MotionEvent e) {
        return false;
    }
}
