/*
 * Fader control that maps incoming MIDI values linearly from the range minValue to getMaxValue()
 * onto a level from 0 to 1 on its actions, and maps the level back to a MIDI value when sending.
 * The range bounds are read from and written to the config under "minimumValue" and
 * "maximumValue".
 */
package com.pelverix.mixingstationlibrary.midi;

import app.json.ConfigNode;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.component.control.mapping.ControlMappingSurface;
import com.pelverix.mixingstationlibrary.surface.component.control.mapping.MappingSurface;

/**
 * Represents a fader control
 */
public final class FaderControl extends MidiControl {
    public int minValue = 0;
    public int maxValue = 127;

    public FaderControl(int index) {
        this.name = "Fader-" + index;
    }

    public FaderControl(ConfigNode element, MixService service) {
        super(element, service);
        this.minValue = element.getInt("minimumValue", this.minValue);
        this.maxValue = element.getInt("maximumValue", this.maxValue);
    }

    @Override
    protected final void writeConfig(ConfigNode cfg) {
        cfg.putInt("minimumValue", this.minValue);
        cfg.putInt("maximumValue", this.maxValue);
    }

    @Override
    public final MappingSurface createView(BaseSurface surface) {
        return new ControlMappingSurface(surface);
    }

    @Override
    protected final void onValue(int value) {
        // With minValue 0 and getMaxValue() 127, a value of 64 gives trimmed 64, diff 127 and a
        // level of 64/127 ≈ 0.504. Values below minValue give a negative level. When getMaxValue()
        // equals minValue, the float division gives NaN or infinity rather than throwing.
        int realMax = this.getMaxValue();
        int trimmed = value - this.minValue;
        int diff = realMax - this.minValue;
        float diffF = (float) diff;
        float scaled = (float) trimmed / diffF;
        this.actions.setLevel(scaled);
        // Output modes 1 and 2 send the new level back out through trigger; every other mode only
        // updates the level.
        switch (this.outputMode) {
            case 1:
            case 2:
                this.trigger();
            default:
        }
    }

    @Override
    public final void trigger() {
        // Reverses onValue: a level of 0.504 with the range 0 to 127 gives round(0.504 * 127 + 0)
        // = 64, so the value that came in goes back out.
        int value = Math.round(this.actions.getLevel() * (this.getMaxValue() - this.minValue) + this.minValue);
        // valueSource 0 puts the value in the first data byte and keeps paramB; 1 keeps paramA and
        // puts the value in the second; any other source throws.
        switch (this.valueSource) {
            case 0:
                this.sendMidi(this.eventType, this.channel, value, this.paramB);
                break;
            case 1:
                this.sendMidi(this.eventType, this.channel, this.paramA, value);
                break;
            default:
                throw new RuntimeException("No source specified");
        }
    }
}
