/*
 * Carries out the choice made in the controller dialog of MidiControllersActivity, whose item
 * positions 0 to 3 are Actions, Create copy, Edit and Delete. Copy and delete change the control
 * bridge's list directly.
 */
package com.pelverix.mixingstationlibrary.activities.midicontrollers;

import android.content.DialogInterface;

import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.midi.ControlManager;
import com.pelverix.mixingstationlibrary.midi.MidiControl;

/**
 * Click listener for the midi controller list
 * <p/>
 */
final class ControllerDialogListener implements DialogInterface.OnClickListener {
    final MidiControllersActivity owner;
    /**
     * Not final because Create copy replaces it with the copy's index before falling through to
     * the editor.
     */
    private int index;

    public ControllerDialogListener(MidiControllersActivity midiControllersActivity, int index) {
        this.owner = midiControllersActivity;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0:
                //Open actions
                owner.activity.switchActivity(new ControllerActionsActivity(owner.activity, index), false);
                break;
            case 1: {
                //Create copy
                ControlManager bridge = owner.mixService.controlBridge;

                MidiControl controlToCopy = (MidiControl) bridge.controls.get(index);

                MixService mixService = owner.mixService;

                // The copy is rebuilt from the original's element and gets a "-copy" suffix, so a
                // controller named X yields X-copy.
                MidiControl copy = MidiControl.create(controlToCopy.getElement(), mixService);
                copy.name = copy.name + "-copy";

                MidiControl midiControl = copy;
                index = bridge.onInputAdded(midiControl);
            }
            // falls through to open the copy in the editor
            case 2:
                //Edit
                owner.activity.switchActivity(new ControllerEditActivity(owner.activity, index), false);
                break;
            case 3: {
                //Delete
                ControlManager bridge = owner.mixService.controlBridge;
                ((MidiControl) bridge.controls.get(index)).clear();
                bridge.controls.remove(index);
                owner.onActivate();
            }
            break;
        }
    }
}
