/*
 * Lays out a square toggle button at the left and a title filling the rest of the width. Touches
 * that land on the panel go through a LongPressHandler built around the button. bindSettings
 * attaches the backing node to the button.
 */
package com.pelverix.mixingstationlibrary.surface.panel;

import android.graphics.Canvas;

import app.model.BaseNode;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.gesture.LongPressHandler;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;

/**
 * Panel that consists of a big single button and a title
 */
public final class ButtonPanel extends BaseWidget {

    private final ToggleSurface button;
    private final LongPressHandler touchHandler;
    private final TextLabel title;

    public ButtonPanel(BaseSurface surface, String title) {
        super(surface, true, false);
        this.button = new ToggleSurface(surface, "On");
        this.touchHandler = new LongPressHandler(this, this.button, this.button);
        this.title = new TextLabel(surface, title, 1);
    }

    @Override
    protected void onLayoutChanged() {
        // Make a square button
        float radius = this.height * 0.8f;
        float left = this.left;
        // The button side is 80% of the height and is centred vertically; e.g. a height of 50
        // gives a 40 by 40 button at top + 5.
        float top = this.top + this.height * 0.5f - radius * 0.5f;
        this.button.layout(left, top, radius, radius);

        // Title fills remaining space to the right
        left = left + radius + Dimens.padding;
        // The width is the panel's right edge minus the title's left, so the title takes all the
        // space after the button and padding.
        this.title.layout(left, this.top, this.width - left + this.left, this.height);
    }

    @Override
    public void onDetach() {
        this.button.onDetach();
    }

    @Override
    public void draw(Canvas canvas) {
        this.button.draw(canvas);
        this.title.draw(canvas);
    }

    @Override
    public boolean onDown(float x, float y) {
        // Pass touch to button
        this.touchHandler.start();
        // Returning true claims the gesture, so drag and release events also reach this panel and
        // are forwarded to the handler.
        return true;
    }

    @Override
    public void onDrag(float x, float y) {
        this.touchHandler.onMove(x, y);
    }

    @Override
    public void onUp(float x, float y) {
        this.touchHandler.release();
    }

    public void bindSettings(BaseNode backend) {
        // The button reflects and edits the given node from now on.
        this.button.attachState(backend, true, true);
    }
}
