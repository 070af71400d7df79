/*
 * Relative encoder control. Each incoming MIDI value is read as a step count in one of two
 * directions and passed to the actions through setIndex or setTarget, and the current level is
 * then sent back out. The two step codes, the multiplier and whether other values count as
 * multi-step moves are loaded from the config and written back in writeConfig.
 */
package com.pelverix.mixingstationlibrary.midi;

import app.json.ConfigNode;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.component.control.mapping.MappingSurface;
import com.pelverix.mixingstationlibrary.surface.component.control.mapping.MultiplierMappingSurface;

/**
 * Rotary
 * <p>
 * Value = Increment value -> Step forward by the multiplier
 * Value = Decrement value -> Step backward by the multiplier
 * If multiple steps are supported:
 * Value > Decrement value -> Step backward by (value - Decrement) + Multiplier
 * Any other value -> Step forward by (value - Increment) + Multiplier
 */
public final class RotaryControl extends MidiControl {
    public int incrementValue = 1;
    public int decrementValue = 65;
    private boolean supportsMultipleSteps = true;
    public int multiplier = 1;

    public RotaryControl(int index) {
        this.name = "Rotary-" + index;
        // type 1 is set only in this constructor; the config constructor leaves type to the
        // superclass constructor.
        this.type = 1;
    }

    public RotaryControl(ConfigNode element, MixService service) {
        super(element, service);
        this.incrementValue = element.getInt("incrementValue", this.incrementValue);
        this.decrementValue = element.getInt("decrementValue", this.decrementValue);
        this.multiplier = element.getInt("multiplier", this.multiplier);
        this.supportsMultipleSteps = element.getBoolean("supportsMultipleSteps", this.supportsMultipleSteps);
    }

    @Override
    public final MappingSurface createView(BaseSurface surface) {
        return new MultiplierMappingSurface(surface);
    }

    @Override
    public final void trigger() {
        // Unlike FaderControl there is no minimum: the level is scaled by getMaxValue() alone, so
        // a level of 0.5 with a maximum of 127 sends round(63.5) = 64.
        int value = Math.round(this.actions.getLevel() * (float) this.getMaxValue());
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

    @Override
    protected final void writeConfig(ConfigNode cfg) {
        cfg.putInt("incrementValue", this.incrementValue);
        cfg.putInt("decrementValue", this.decrementValue);
        cfg.putBoolean("supportsMultipleSteps", this.supportsMultipleSteps);
        cfg.putInt("multiplier", this.multiplier);
    }

    @Override
    protected final void onValue(int value) {
        // Traced with the defaults (increment 1, decrement 65, multiplier 1): 1 calls setIndex(1)
        // and 65 calls setTarget(1). 67 is above 65 and calls setTarget(2 + 1) = setTarget(3),
        // while 3 calls setIndex(2 + 1) = setIndex(3). A value of 0 reaches the last branch and
        // calls setIndex(0).
        if (value == this.incrementValue) {
            this.actions.setIndex(this.multiplier);

        } else if (value == this.decrementValue) {
            this.actions.setTarget(this.multiplier);

        } else if (this.supportsMultipleSteps) {
            if (value > this.decrementValue) {
                value = value - this.decrementValue;
                this.actions.setTarget(value + this.multiplier);

            } else {
                value = value - this.incrementValue;
                this.actions.setIndex(value + this.multiplier);

            }
        }
        this.trigger();
    }
}
