/*
 * Edits a MidiControl's name and output mode. bind copies both into BaseNodes that back a text
 * field (filtered by NameCharFilter) and a three-entry dropdown. onDetach writes them back into
 * the control. Edits therefore reach the MidiControl only on detach, and bind must have run first.
 */
package com.pelverix.mixingstationlibrary.surface.channel3.midi;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.model.BaseNode;
import app.text.filter.CharFilter;
import app.text.filter.NameCharFilter;

import com.pelverix.mixingstationlibrary.midi.MidiControl;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import com.pelverix.mixingstationlibrary.surface.dialog.TextInputSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;

public final class NameOutputSurface extends BaseWidget {

    private final TextLabel uniqueNameLabel;
    private final TextInputSurface nameField;
    private final BaseNode nameValue;
    private final TextLabel outputModeLabel;
    private final DropdownSelectorView outputModeBox;
    private final BaseNode outputMode;
    private final BorderFrame background;
    /**
     * Null until bind, and dereferenced in onDetach.
     */
    private MidiControl target;

    public NameOutputSurface(BaseSurface surface) {
        super(surface, true, false);
        uniqueNameLabel = new TextLabel(this.surface, "Unique name:");
        nameField = new TextInputSurface(this.surface, "Name", new CharFilter[]{new NameCharFilter()});
        nameValue = BaseNode.of(null);
        outputModeLabel = new TextLabel(this.surface, "Output Mode:");
        outputModeBox = new DropdownSelectorView(this.surface);
        outputMode = BaseNode.of(0);
        background = new BorderFrame();
    }

    public void bind(MidiControl target) {
        this.target = target;
        this.nameValue.setValue(target.name, this);
        this.nameField.bind(this.nameValue);
        this.outputMode.setValue(target.outputMode, this);
        // The dropdown is bound without an explicit value table, unlike the value tables used for
        // event type and channel elsewhere.
        this.outputModeBox.setModelAndItems(this.outputMode, new String[]{"On value change", "On midi event+change", "On note up+change"});
    }

    @Override
    public void onDetach() {
        // The name is written back as the node holds it, which can be null if the field never
        // received a value.
        this.target.name = (String) this.nameValue.getValue();
        this.target.outputMode = (Integer) this.outputMode.getValue();
        // The text field is detached after its value has been read out.
        this.nameField.onDetach();
    }

    @Override
    public boolean onDown(float x, float y) {
        return false;
    }

    @Override
    public void onDrag(float x, float y) {

    }

    @Override
    public void onUp(float x, float y) {

    }

    @Override
    protected void onLayoutChanged() {
        float x = this.left;
        float y = this.top;
        float gap = Dimens.padding;
        // Four equal columns share the width. Each label sits directly against its control, and
        // one gap separates the two pairs. For example, with width 400 and gap 8, w = 94, and the
        // columns start at left + 8, 102, 204 and 298.
        float w = (this.width - (3.0F * gap)) / 4.0F;
        float h = this.height - (2.0F * gap);
        this.background.setSize(this.left, this.top, this.width, this.height);
        float curY = y + gap;
        float curX = x + gap;
        this.uniqueNameLabel.layout(curX, curY, w, h);
        curX += w;
        this.nameField.layout(curX, curY, w, h);
        curX += gap + w;
        this.outputModeLabel.layout(curX, curY, w, h);
        curX += w;
        this.outputModeBox.layout(curX, curY, w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        this.outputModeBox.onTouchEvent(e);
        // The dropdown sees every event, but only the text field's result is reported as handled.
        return this.nameField.onTouchEvent(e);
    }

    @Override
    public void draw(Canvas canvas) {
        this.background.drawBorder(canvas);
        this.uniqueNameLabel.draw(canvas);
        this.nameField.draw(canvas);
        this.outputModeLabel.draw(canvas);
        this.outputModeBox.draw(canvas);
    }
}
