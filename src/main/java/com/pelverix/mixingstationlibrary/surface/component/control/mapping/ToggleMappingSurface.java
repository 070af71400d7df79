/*
 * Edits the mapping of a button input. Beneath the name, input route and value sections it offers
 * an output "on" value from 0 to 127 and a mode choice of toggle, momentary or inverted momentary.
 * The slider and dropdown are tied to their nodes once in the constructor. bind loads the button's
 * values into those nodes and update copies them back into the button, so a ButtonInput must have
 * been bound before update runs.
 */
package com.pelverix.mixingstationlibrary.surface.component.control.mapping;

import app.model.BaseNode;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.midi.ButtonInput;
import com.pelverix.mixingstationlibrary.midi.MidiControl;
import com.pelverix.mixingstationlibrary.usb.DeviceRegistry;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.channel3.midi.MidiInputSurface;
import com.pelverix.mixingstationlibrary.surface.channel3.midi.MidiRouteSurface;
import com.pelverix.mixingstationlibrary.surface.channel3.midi.NameOutputSurface;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import com.pelverix.mixingstationlibrary.surface.dialog.IntRangeSurface;

public final class ToggleMappingSurface extends MappingSurface {

    private final NameOutputSurface nameLabel = new NameOutputSurface(this.surface);
    private final MidiRouteSurface inputSection = new MidiRouteSurface(this.surface);
    private final MidiInputSurface valueSection = new MidiInputSurface(this.surface);
    // On value
    private final TextLabel outputOnValue = new TextLabel(this.surface, "Output \"on\" value");
    private final IntRangeSurface outputOnSlider = new IntRangeSurface(this.surface, "Output \"on\" value", 0, 127);
    private final BaseNode outputOnSetting = BaseNode.of(0);
    // Mode
    private final TextLabel modeLabel = new TextLabel(this.surface, "Mode");
    private final DropdownSelectorView modeSelector = new DropdownSelectorView(this.surface);
    private final BaseNode modeSetting = BaseNode.of(0);

    private ButtonInput buttonInput;

    public ToggleMappingSurface(BaseSurface baseSurface) {
        super(baseSurface);
        this.outputOnSlider.setModel(this.outputOnSetting);
        // The mode node holds an index into this array, so 0 is Toggle, 1 Momentary and 2
        // Momentary inv.; update stores that index as buttonMode.
        this.modeSelector.setModelAndItems(modeSetting, new String[]{"Toggle", "Momentary", "Momentary inv."});
    }

    @Override
    public final void bind(MidiControl midiControl, DeviceRegistry deviceRegistry) {
        // Other control types are ignored, which leaves buttonInput unchanged and possibly null.
        if (midiControl instanceof ButtonInput) {
            this.buttonInput = (ButtonInput) midiControl;
            this.outputOnSetting.setValue(this.buttonInput.outputValue, this);
            this.nameLabel.bind(midiControl);
            this.inputSection.bind(this.buttonInput, deviceRegistry);
            this.valueSection.bind(this.buttonInput);
            this.modeSetting.setValue(this.buttonInput.buttonMode, this);
        }
    }

    @Override
    public final void update() {
        // The int casts expect both nodes to hold an Integer.
        this.buttonInput.outputValue = (int) this.outputOnSetting.getValue();
        this.buttonInput.buttonMode = (int) this.modeSetting.getValue();
        this.nameLabel.onDetach();
        this.inputSection.onDetach();
        this.valueSection.onDetach();
    }

    @Override
    public final void layout() {
        float elementHeight = Dimens.rowHeight * 0.8f;
        float margin = Dimens.margin;
        float columnWidth = Dimens.columnWidth;
        float labelHeight = Dimens.labelHeight;

        float posX = 0;
        float posY = 0;
        this.nameLabel.layout(posX, posY, this.width, elementHeight);
        posY = posY + elementHeight + margin * 2;
        this.inputSection.layout(posX, posY, this.width, elementHeight);
        posY = posY + elementHeight + margin;
        this.valueSection.layout(posX, posY, this.width, elementHeight * 3.3f);
        posY = posY + this.valueSection.height + margin;
        // Using x 0 matches posX, since no column has moved it yet. With row 50, margin 10 and
        // label 20, the label starts at 252 and the slider at 272.
        this.outputOnValue.layout(0, posY, columnWidth, labelHeight);
        posY += labelHeight;
        this.outputOnSlider.layout(posX, posY, columnWidth, elementHeight);
        // The mode column starts one column width plus margin to the right, at x 110 for column
        // 100. posY already lies below the label row, so the mode label is placed labelHeight
        // higher to line up with the output label.
        posX = posX + columnWidth + margin;
        // Mode column
        this.modeLabel.layout(posX, posY - labelHeight, columnWidth, labelHeight);
        this.modeSelector.layout(posX, posY, columnWidth, elementHeight);
    }

    @Override
    public final void draw(Canvas canvas) {
        this.modeLabel.draw(canvas);
        this.nameLabel.draw(canvas);
        this.inputSection.draw(canvas);
        this.valueSection.draw(canvas);
        this.outputOnSlider.draw(canvas);
        this.outputOnValue.draw(canvas);
        this.modeSelector.draw(canvas);
    }

    @Override
    public final boolean onTouch2(MotionEvent event) {
        // The labels get no events; every other child gets each event, and false is always
        // returned.
        this.nameLabel.onTouchEvent(event);
        this.inputSection.onTouchEvent(event);
        this.valueSection.onTouchEvent(event);
        this.outputOnSlider.onTouchEvent(event);
        this.modeSelector.onTouchEvent(event);
        return false;
    }
}
