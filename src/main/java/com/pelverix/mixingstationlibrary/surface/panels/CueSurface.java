/*
 * Builds a fixed form with a cue index row (one field ranged 1 to 499 and two digit fields ranged
 * 0 to 9), a two-column name field and a centred Save button. layout positions each widget, draw
 * paints them, and onTouch2 passes events to them. The listener given to the constructor goes only
 * to the Save button. update does nothing. The four BaseNode fields start at cue 1, scene 0,
 * snippet 0 and an empty name, and no widget in this class is bound to them.
 */
package com.pelverix.mixingstationlibrary.surface.panels;

import app.text.filter.CharFilter;
import app.text.filter.NameCharFilter;
import app.model.BaseNode;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import com.pelverix.mixingstationlibrary.surface.control2.ValueSurface;
import com.pelverix.mixingstationlibrary.surface.dialog.IntRangeSurface;
import com.pelverix.mixingstationlibrary.surface.dialog.TextInputSurface;

/**
 * Allows to edit/populate a cue
 */
public final class CueSurface extends SurfaceComponent {

    /**
     * Starts at 1, the lower bound of indexField, while the scene and snippet indices start at 0,
     * the lower bound of the digit fields.
     */
    public final BaseNode cueIndex;
    public final BaseNode sceneIndex;
    public final BaseNode snippetIndex;
    public final BaseNode nameText;

    private final BorderFrame background;
    private final TextLabel cueIndexLabel;
    /**
     * Public so the owner can read and set the entered cue values directly.
     */
    public final IntRangeSurface indexField;
    public final IntRangeSurface firstDigitField;
    public final IntRangeSurface secondDigitField;

    private final TextLabel nameLabel;
    public final TextInputSurface nameField;

    private final ValueSurface saveButton;

    public CueSurface(BaseSurface surface, IntValueListener listener) {
        super(surface);
        this.cueIndex = BaseNode.of(1);
        this.sceneIndex = BaseNode.of(0);
        this.snippetIndex = BaseNode.of(0);
        this.nameText = BaseNode.of("");
        this.background = new BorderFrame();
        this.cueIndexLabel = new TextLabel(this.surface, "Cue Index", 1);
        this.indexField = new IntRangeSurface(this.surface, "Index", 1, 499);
        this.firstDigitField = new IntRangeSurface(this.surface, "Index", 0, 9);
        this.secondDigitField = new IntRangeSurface(this.surface, "Index", 0, 9);
        this.nameLabel = new TextLabel(this.surface, "Name", 1);
        this.nameField = new TextInputSurface(this.surface, "Name", new CharFilter[]{new NameCharFilter()});
        this.saveButton = new ValueSurface(this.surface, "Save", 0);
        // Only the Save button reports through the caller's listener; the index and name fields
        // are given none here.
        this.saveButton.listener = listener;
    }

    /**
     * Intentionally empty: nothing in this panel is refreshed from a model on update.
     */
    @Override
    public void update() {

    }

    @Override
    public void layout() {
        final float innerPadding = Dimens.padding;
        final float columnWidth = Dimens.columnWidth;
        final float rowHeight = Dimens.rowHeight;
        final float labelHeight = Dimens.labelHeight;

        // The width budget is five columns (three index fields plus the two-column name field) and
        // 12 paddings (two gaps between index fields plus the 10-padding gap before the name).
        // Example: with width 1000, columnWidth 100 and padding 8, the block is 596 wide, so x
        // starts at 500 - 298 = 202.
        int totalColumns = 3 + 2;
        float x = this.width * 0.5f - (columnWidth * totalColumns + innerPadding * 12) * 0.5f;
        float y = innerPadding;
        this.cueIndexLabel.layout(x, y, columnWidth, labelHeight);
        y += labelHeight;
        this.indexField.layout(x, y, columnWidth, rowHeight);
        x += columnWidth + innerPadding;
        this.firstDigitField.layout(x, y, columnWidth, rowHeight);
        x += columnWidth + innerPadding;
        this.secondDigitField.layout(x, y, columnWidth, rowHeight);
        // The wide 10-padding gap separates the framed index group from the name column.
        x += columnWidth + innerPadding * 10;
        // Must run after the three index layouts because it reads their laid-out edges; the frame
        // extends one padding beyond the label's top-left and the second digit field's right and
        // bottom edges.
        this.background.setRect(this.cueIndexLabel.left - innerPadding, this.cueIndexLabel.top - innerPadding,
                this.secondDigitField.left + this.secondDigitField.width + innerPadding,
                this.secondDigitField.top + this.secondDigitField.height + innerPadding);

        // Reset so the name label lines up with the cue index label at the top.
        y = innerPadding;
        this.nameLabel.layout(x, y, columnWidth, labelHeight);
        y += labelHeight;
        this.nameField.layout(x, y, columnWidth * 2, rowHeight);

        x = this.width * 0.5f - columnWidth * 0.5f;
        // The button sits below both rows; y is padding + labelHeight here, so with padding 8,
        // rowHeight 40 and labelHeight 20 its top is 16 + 80 + 28 = 124.
        this.saveButton.layout(x, innerPadding * 2 + rowHeight * 2 + y, columnWidth, rowHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        // The border is drawn first so the index widgets paint over it.
        this.background.drawBorder(canvas);
        this.cueIndexLabel.draw(canvas);
        this.indexField.draw(canvas);
        this.firstDigitField.draw(canvas);
        this.secondDigitField.draw(canvas);
        this.nameLabel.draw(canvas);
        this.nameField.draw(canvas);
        this.saveButton.draw(canvas);
    }

    @Override
    public boolean onTouch2(MotionEvent event) {
        // Every interactive widget sees every event, since none of these calls' results is
        // checked.
        this.indexField.onTouchEvent(event);
        this.firstDigitField.onTouchEvent(event);
        this.secondDigitField.onTouchEvent(event);
        this.nameField.onTouchEvent(event);
        this.saveButton.onTouchEvent(event);
        // Always reports the event as not consumed.
        return false;
    }
}
