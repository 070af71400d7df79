/*
 * Widget that draws a titled, bordered panel of output dropdowns in two columns, each with a fixed
 * label, and passes touches and detach on to them. updateStrips binds each dropdown to a node and
 * the shared choice list. onLayoutChanged sizes the panel from Dimens and places the title, labels
 * and dropdowns before draw uses those positions.
 */
package com.pelverix.mixingstationlibrary.surface.outputs;

import app.model.BaseNode;
import app.param.ParamSet;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

/**
 * Output surface strip group panel
 */
public final class OutputGroupPanel extends BaseWidget {
    /**
     * Labels are taken by index, so countTrims must not exceed six or the constructor runs past
     * this array.
     */
    private static final String[] outputLabels = {
            "Out 1-8",
            "Out 9-16",
            "Out 17-24",
            "Out 25-32",
            "Out 33-40",
            "Out 41-48",
    };

    private final DropdownSelectorView[] strips;
    private final TextLabel[] labels;
    private final TextLabel title;
    private final BorderFrame background;

    public OutputGroupPanel(BaseSurface reference, String title, int countTrims) {
        super(reference, true, false);

        this.background = new BorderFrame();

        this.title = new TextLabel(reference, title, 1);

        this.strips = new DropdownSelectorView[countTrims];
        for (int i = 0; i < strips.length; i++) {
            this.strips[i] = new DropdownSelectorView(reference);
        }

        this.labels = new TextLabel[countTrims];
        for (int i = 0; i < labels.length; i++) {
            this.labels[i] = new TextLabel(reference, outputLabels[i], 1);
        }
    }

    /**
     * strip must hold at least startIndex + countTrims nodes, for example startIndex 8 with four
     * dropdowns reads nodes 8 to 11.
     */
    public void updateStrips(ParamSet paramSet, BaseNode[] strip, int startIndex) {
        String[] list = paramSet.getChoices();
        for (int i = 0; i < strips.length; i++) {
            strips[i].setModelAndItems(strip[startIndex + i], list);
        }
    }

    @Override
    protected void onLayoutChanged() {
        // Two dropdowns per row, so four dropdowns give two rows.
        int rows = labels.length / 2;
        float labelHeight = Dimens.rowHeight;
        float stripWidth = Dimens.stripWidth;
        float stripHeight = Dimens.stripHeight;
        float spacing = Dimens.gap;
        float padding = Dimens.padding;

        // Two dropdown columns with one gap between them, plus padding on both sides.
        this.width = stripWidth * 2 + spacing + padding * 2;
        // With two rows this is two dropdown heights, one gap and three label heights (the title
        // plus one per row) plus top and bottom padding.
        this.height = rows * stripHeight + (rows - 1) * spacing + (rows + 1) * labelHeight + padding * 2;
        float contentLeft = this.left + padding;
        float topLabelPadding = this.top + padding;
        // The border starts one label height down, so the title sits above the frame.
        this.background.setRect(this.left, this.top + labelHeight, this.width, this.height - labelHeight);

        this.title.layout(contentLeft, topLabelPadding, stripWidth * 2, labelHeight);

        // Strips are laid out in two columns, each with its label above it
        float stripTop = topLabelPadding + labelHeight;
        float stripLeft = contentLeft;
        for (int i = 0; i < this.strips.length; i++) {
            labels[i].layout(stripLeft, stripTop, stripWidth, labelHeight);
            float stripY = stripTop + labelHeight;
            strips[i].layout(stripLeft, stripY, stripWidth, stripHeight);

            // Even indices move one column right; odd indices wrap to the left column of the next
            // row, below the dropdown just placed.
            if (i % 2 == 0) {
                stripLeft += (stripWidth + spacing);
            } else {
                stripTop = stripHeight + spacing + stripY;
                stripLeft = contentLeft;
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The border is drawn first so the title, dropdowns and labels paint on top of it.
        this.background.drawBorder(canvas);

        this.title.draw(canvas);
        for (DropdownSelectorView strip : this.strips) {
            strip.draw(canvas);
        }

        for (TextLabel label : this.labels) {
            label.draw(canvas);
        }
    }

    @Override
    public void onDrag(float x, float y) {
    }

    @Override
    public boolean onDown(float x, float y) {
        return false;
    }

    /**
     * Every dropdown sees each event and decides for itself whether it is inside it; the panel
     * itself never consumes the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (DropdownSelectorView strip : this.strips) {
            strip.onTouchEvent(event);
        }

        return false;
    }

    @Override
    public void onUp(float x, float y) {
    }

    @Override
    public void onDetach() {
        // Passes detach on to each dropdown so each can release whatever it holds.
        for (DropdownSelectorView strip : this.strips) {
            strip.onDetach();
        }
    }
}
