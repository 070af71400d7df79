package com.pelverix.mixingstationlibrary.surface.panel;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.model.BaseNode;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

/**
 * Small wrapper widget that shows a list of options.
 * Draws a frame and a title above the {@link DropdownSelectorView}.
 */
public final class OptionSelector extends BaseWidget {
    public DropdownSelectorView selector;
    private BorderFrame frame = new BorderFrame();
    private TextLabel title;

    /**
     * @param title Title text
     */
    public OptionSelector(BaseSurface surface,
                          BaseNode backend,
                          String[] labels,
                          String title) {
        super(surface, true, false);
        this.selector = new DropdownSelectorView(surface);
        // Binds the dropdown to the backend node with the given option labels.
        this.selector.setModelAndItems(backend, labels);
        this.title = new TextLabel(surface, title);
    }

    @Override
    public void onDetach() {
        // Detach is forwarded so the selector handles its own binding teardown.
        this.selector.onDetach();
    }

    @Override
    protected void onLayoutChanged() {
        // Layout title and selector with margins
        float padding = Dimens.padding;
        float left = this.left + padding;
        float top = this.top;
        // contentHeight sizes only the title, at 30%.
        float contentHeight = this.height - padding * 2f;

        float titleH = contentHeight * 0.3f;
        float innerWidth = this.width - padding * 2f;

        title.layout(left, top, innerWidth, titleH);
        top += titleH + Dimens.padding;

        // Selector below the title with a fixed row height
        float selectorHeight = Dimens.rowHeight;
        this.selector.layout(left, top, innerWidth, selectorHeight);

        // Reposition the frame to this widget bounds
        frame.setSize(this.left, this.top, this.width, this.height);
    }

    @Override
    public void draw(Canvas canvas) {
        frame.drawBorder(canvas);
        title.draw(canvas);
        this.selector.draw(canvas);
    }

    @Override
    public boolean onDown(float x, float y) {
        // Selector handles its own touch
        return false;
    }

    @Override
    public void onDrag(float x, float y) {
    }

    @Override
    public void onUp(float x, float y) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent Event) {
        // Whether the event is consumed is up to the selector.
        return this.selector.onTouchEvent(Event);
    }
}
