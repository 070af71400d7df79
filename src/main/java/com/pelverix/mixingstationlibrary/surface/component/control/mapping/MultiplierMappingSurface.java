/*
 * Edits the mapping of a rotary control. Besides the name, input route and value sections, it adds
 * multiplier, increment and decrement settings, each a label over a slider. bind copies the
 * control's three numbers into local nodes that back the sliders. update writes the node values
 * back into the control before detaching the children, so edits reach the control only when update
 * runs and only after a RotaryControl was bound.
 */
package com.pelverix.mixingstationlibrary.surface.component.control.mapping;

import app.model.BaseNode;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.midi.MidiControl;
import com.pelverix.mixingstationlibrary.midi.RotaryControl;
import com.pelverix.mixingstationlibrary.usb.DeviceRegistry;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.channel3.midi.MidiInputSurface;
import com.pelverix.mixingstationlibrary.surface.channel3.midi.MidiRouteSurface;
import com.pelverix.mixingstationlibrary.surface.channel3.midi.NameOutputSurface;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import com.pelverix.mixingstationlibrary.surface.dialog.IntRangeSurface;

public final class MultiplierMappingSurface extends MappingSurface {

    private final NameOutputSurface nameLabel = new NameOutputSurface(surface);
    private final MidiRouteSurface inputSection = new MidiRouteSurface(surface);
    private final MidiInputSurface valueSection = new MidiInputSurface(surface);
    // Multiplier
    private final BaseNode multiplierOutput = BaseNode.of(1);
    private final TextLabel multiplierLabel = new TextLabel(surface, "Multiplier");
    /**
     * The multiplier is limited to 1 to 10, while increment and decrement below take 1 to 127.
     */
    private final IntRangeSurface multiplierSlider = new IntRangeSurface(surface, "Multiplier", 1, 10);
    // Increment value
    private final BaseNode incrementOutput = BaseNode.of(1);
    private final TextLabel incrementLabel = new TextLabel(surface, "Inc value");
    private final IntRangeSurface incrementSlider = new IntRangeSurface(surface, "Increment value", 1, 127);
    // Decrement value
    private final BaseNode decrementOutput = BaseNode.of(1);
    private final TextLabel decrementLabel = new TextLabel(surface, "Dec value");
    private final IntRangeSurface decrementSlider = new IntRangeSurface(surface, "Decrement value", 1, 127);


    private RotaryControl boundMapping;

    public MultiplierMappingSurface(BaseSurface baseSurface) {
        super(baseSurface);
    }

    @Override
    public final void bind(MidiControl midiControl, DeviceRegistry deviceRegistry) {
        // Any other control type is ignored, so boundMapping stays as it was and may still be
        // null.
        if (midiControl instanceof RotaryControl) {
            this.boundMapping = (RotaryControl) midiControl;
            this.nameLabel.bind(midiControl);
            this.inputSection.bind(this.boundMapping, deviceRegistry);
            this.valueSection.bind(this.boundMapping);

            // Each value is stored in its node, with this surface as the sender, before the node
            // is given to its slider.
            this.multiplierOutput.setValue(this.boundMapping.multiplier, this);
            this.multiplierSlider.setModel(this.multiplierOutput);

            this.decrementOutput.setValue(this.boundMapping.decrementValue, this);
            this.decrementSlider.setModel(this.decrementOutput);

            this.incrementOutput.setValue(this.boundMapping.incrementValue, this);
            this.incrementSlider.setModel(this.incrementOutput);
        }
    }

    @Override
    public final void update() {
        // boundMapping is used without a check, so a RotaryControl must have been bound first; the
        // int casts expect each node to hold an Integer.
        this.boundMapping.multiplier = (int) this.multiplierOutput.getValue();
        this.boundMapping.incrementValue = (int) this.incrementOutput.getValue();
        this.boundMapping.decrementValue = (int) this.decrementOutput.getValue();
        this.decrementSlider.onDetach();
        this.incrementSlider.onDetach();
        this.multiplierSlider.onDetach();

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
        // The settings row starts below the height the value section just received. With row 50,
        // margin 10 and label 20, that is 110 + 132 + 10 = 252, with labels at 252 and sliders at
        // 272.
        posY = posY + this.valueSection.height + margin;

        this.multiplierLabel.layout(posX, posY, columnWidth, labelHeight);
        posY += labelHeight;
        this.multiplierSlider.layout(posX, posY, columnWidth, elementHeight);

        // Each later column moves right by a column width plus margin, to x 110 and 220 for column
        // 100. It returns to the top of the multiplier label so all three labels line up.
        posX = posX + columnWidth + margin;
        posY = this.multiplierLabel.top;
        this.incrementLabel.layout(posX, posY, columnWidth, labelHeight);
        posY += labelHeight;
        this.incrementSlider.layout(posX, posY, columnWidth, elementHeight);

        posX = posX + columnWidth + margin;
        posY = this.multiplierLabel.top;
        this.decrementLabel.layout(posX, posY, columnWidth, labelHeight);
        posY += labelHeight;
        this.decrementSlider.layout(posX, posY, columnWidth, elementHeight);
    }

    @Override
    public final void draw(Canvas canvas) {
        this.multiplierLabel.draw(canvas);
        this.multiplierSlider.draw(canvas);

        this.nameLabel.draw(canvas);
        this.inputSection.draw(canvas);
        this.valueSection.draw(canvas);
        this.incrementSlider.draw(canvas);
        this.incrementLabel.draw(canvas);
        this.decrementSlider.draw(canvas);
        this.decrementLabel.draw(canvas);
    }

    @Override
    public final boolean onTouch2(MotionEvent event) {
        // Labels receive no touch events; every slider and section gets each event, and false is
        // always returned.
        this.multiplierSlider.onTouchEvent(event);

        this.nameLabel.onTouchEvent(event);
        this.inputSection.onTouchEvent(event);
        this.valueSection.onTouchEvent(event);
        this.incrementSlider.onTouchEvent(event);
        this.decrementSlider.onTouchEvent(event);
        return false;
    }
}
