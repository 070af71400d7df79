/*
 * Maps a MIDI button onto the control's action group and echoes the group's state back out.
 * Depending on buttonMode, an incoming value mutes or unmutes the group while held, does the
 * inverse, or resets it. outputMode then decides whether a press or a release calls trigger, which
 * sends outputValue when the group is muted and 0 otherwise.
 */
package com.pelverix.mixingstationlibrary.midi;

import app.json.ConfigNode;

import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.component.control.mapping.MappingSurface;
import com.pelverix.mixingstationlibrary.surface.component.control.mapping.ToggleMappingSurface;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;

public final class ButtonInput extends MidiControl {
    public int outputValue = 127;
    public int buttonMode = 0;

    public ButtonInput(int instanceId) {
        // type 2 is the code that MidiControl.create maps back to ButtonInput.
        name = "Btn-" + instanceId;
        type = 2;
        outputMode = 2;
    }

    public ButtonInput(ConfigNode root, MixService mixService) {
        super(root, mixService);
        outputValue = root.getInt("outputValue", outputValue);
        buttonMode = root.getInt("buttonMode", buttonMode);
    }

    @Override
    public final void trigger() {
        // Example with outputValue 127: a muted group sends 127 as a note-on, while an unmuted one
        // sends 0 as a note-on and again as a note-off.
        int output = actions.isMuted() ? outputValue : 0;
        // Event types 0, 1 and 4 are always answered with a note-on, and a zero value adds a
        // note-off as well. Any other type reuses eventType as the message type.
        if (eventType == 0 || eventType == 1 || eventType == 4) {
            if (output == 0) {
                sendMidi(0, channel, paramA, output);
                sendMidi(1, channel, paramA, output);
            } else {
                sendMidi(0, channel, paramA, output);
            }
        } else {
            sendMidi(eventType, channel, paramA, output);
        }
    }

    @Override
    protected final void writeConfig(ConfigNode root) {
        root.put("outputValue", outputValue);
        root.put("buttonMode", buttonMode);
    }

    @Override
    protected final void onValue(int value) {
        // Mode 1 mutes while the button is held and unmutes on release, and mode 2 does the
        // reverse. Mode 0 resets the group on any non-zero value, and other modes change nothing.
        switch (buttonMode) {
            case 1:
                if (value != 0) {
                    actions.setMuted(true);
                } else if (value == 0) {
                    actions.setMuted(false);
                }
                break;
            case 2:
                if (value != 0) {
                    actions.setMuted(false);
                } else if (value == 0) {
                    actions.setMuted(true);
                }
                break;
            case 0:
                if (value != 0) {
                    actions.reset();
                    break;
                }
                break;
        }
        // outputMode 1 echoes on press and 2 on release, so what is sent reflects the change just
        // made above.
        if (outputMode == 1 && value != 0) {
            trigger();
        }
        if (outputMode == 2 && value == 0) {
            trigger();
        }
    }

    @Override
    public final MappingSurface createView(BaseSurface frontend) {
        return new ToggleMappingSurface(frontend);
    }
}
