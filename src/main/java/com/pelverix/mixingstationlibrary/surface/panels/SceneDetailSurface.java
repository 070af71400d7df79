/*
 * Places three labelled inputs side by side: a two-column name text field, then a scene dropdown
 * and a snippet dropdown, and passes drawing and touch on to them. The inputs are public, so the
 * owning code fills and reads them. update only calls onDetach on the three inputs, and the labels
 * are static text set in the constructor.
 */
package com.pelverix.mixingstationlibrary.surface.panels;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.text.filter.CharFilter;
import app.text.filter.NameCharFilter;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import com.pelverix.mixingstationlibrary.surface.dialog.TextInputSurface;

public final class SceneDetailSurface extends SurfaceComponent {

    private final TextLabel nameLabel;
    public final TextInputSurface nameField;
    private final TextLabel sceneLabel;
    public final DropdownSelectorView sceneField;
    private final TextLabel snippetLabel;
    public final DropdownSelectorView snippetField;

    public SceneDetailSurface(BaseSurface surface) {
        super(surface);
        this.nameLabel = new TextLabel(this.surface, "Name", 1);
        this.nameField = new TextInputSurface(this.surface, "Name", new CharFilter[]{new NameCharFilter()});
        this.sceneLabel = new TextLabel(this.surface, "Scene", 1);
        this.sceneField = new DropdownSelectorView(this.surface);
        this.snippetLabel = new TextLabel(this.surface, "Snippet", 1);
        this.snippetField = new DropdownSelectorView(this.surface);
    }

    @Override
    public final void update() {
        // Detaches all three inputs and leaves the labels alone, since they are never given
        // anything to detach from.
        this.sceneField.onDetach();
        this.snippetField.onDetach();
        this.nameField.onDetach();
    }

    @Override
    public final void layout() {
        final float innerPadding = Dimens.padding;
        final float columnWidth = Dimens.columnWidth;
        final float rowHeight = Dimens.rowHeight;
        final float labelHeight = Dimens.labelHeight;

        // Uses the same five-column, 12-padding centring budget as CueSurface, so the name column
        // starts at the same x as the cue index column for an equal panel width.
        int totalColumns = 5;
        float x = this.width * 0.5f - (columnWidth * totalColumns + innerPadding * 12) * 0.5f;
        float y = innerPadding;
        this.nameLabel.layout(x, y, columnWidth, labelHeight);
        y += labelHeight;
        this.nameField.layout(x, y, columnWidth * 2, rowHeight);

        // The name field spans two columns, so the next column starts two column widths plus one
        // padding to the right.
        x += columnWidth * 2 + innerPadding;
        // y is reset for every column so that all three labels share the top row and all fields
        // share the row below.
        y = innerPadding;

        this.sceneLabel.layout(x, y, columnWidth, labelHeight);
        y += labelHeight;
        this.sceneField.layout(x, y, columnWidth, rowHeight);

        x += columnWidth + innerPadding;
        y = innerPadding;
        this.snippetLabel.layout(x, y, columnWidth, labelHeight);
        y += labelHeight;
        this.snippetField.layout(x, y, columnWidth, rowHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        this.sceneLabel.draw(canvas);
        this.sceneField.draw(canvas);
        this.snippetField.draw(canvas);
        this.snippetLabel.draw(canvas);
        this.nameLabel.draw(canvas);
        this.nameField.draw(canvas);
    }

    /**
     * Only the three inputs get events; labels are not interactive. Returns false regardless of
     * what the widgets did.
     */
    @Override
    public boolean onTouch2(MotionEvent event) {
        this.nameField.onTouchEvent(event);
        this.snippetField.onTouchEvent(event);
        this.sceneField.onTouchEvent(event);
        return false;
    }
}
