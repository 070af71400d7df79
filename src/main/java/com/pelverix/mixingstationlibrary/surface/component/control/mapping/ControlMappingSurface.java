/*
 * Shows and edits the MIDI mapping of a fader control as three stacked sections: a name line, an
 * input route section and a value section. bind hooks all three to the control, and layout stacks
 * them from top to bottom. Draw, touch and update pass straight through to each section in turn.
 */
package com.pelverix.mixingstationlibrary.surface.component.control.mapping;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.midi.FaderControl;
import com.pelverix.mixingstationlibrary.midi.MidiControl;
import com.pelverix.mixingstationlibrary.usb.DeviceRegistry;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.channel3.midi.MidiInputSurface;
import com.pelverix.mixingstationlibrary.surface.channel3.midi.MidiRouteSurface;
import com.pelverix.mixingstationlibrary.surface.channel3.midi.NameOutputSurface;

public final class ControlMappingSurface extends MappingSurface {

    private final NameOutputSurface nameLabel = new NameOutputSurface(this.surface);
    private final MidiRouteSurface inputSection = new MidiRouteSurface(this.surface);
    private final MidiInputSurface valueSection = new MidiInputSurface(this.surface);

    private FaderControl boundMapping;

    public ControlMappingSurface(BaseSurface baseSurface) {
        super(baseSurface);
    }

    @Override
    public final void bind(MidiControl midiControl, DeviceRegistry deviceRegistry) {
        // Controls that are not a FaderControl are ignored, which leaves any earlier binding and
        // the sections unchanged.
        if (midiControl instanceof FaderControl) {
            this.boundMapping = (FaderControl) midiControl;
            this.nameLabel.bind(midiControl);
            this.inputSection.bind(this.boundMapping, deviceRegistry);
            this.valueSection.bind(this.boundMapping);
        }
    }

    @Override
    public final void update() {
        this.nameLabel.onDetach();
        this.inputSection.onDetach();
        this.valueSection.onDetach();
    }

    @Override
    public final void layout() {
        // Each element is 80% of the standard row height. With row 50 and margin 10, the name runs
        // from 0 to 40, the input section starts at 60 and the value section at 110, 132 tall.
        float elementHeight = Dimens.rowHeight * 0.8f;
        float margin = Dimens.margin;

        float posX = 0;
        float posY = 0;
        this.nameLabel.layout(posX, posY, this.width, elementHeight);
        posY = posY + elementHeight + margin * 2;
        this.inputSection.layout(posX, posY, this.width, elementHeight);
        posY = posY + elementHeight + margin;
        this.valueSection.layout(posX, posY, this.width, elementHeight * 3.3f);
    }

    @Override
    public final void draw(Canvas canvas) {
        this.nameLabel.draw(canvas);
        this.inputSection.draw(canvas);
        this.valueSection.draw(canvas);
    }

    @Override
    public final boolean onTouch2(MotionEvent event) {
        this.nameLabel.onTouchEvent(event);
        this.inputSection.onTouchEvent(event);
        this.valueSection.onTouchEvent(event);
        // Every section sees every event, and false is always returned.
        return false;
    }
}
