/*
 * Edits a ControllerAction through the two-column grid from BaseActionSurface. The first column
 * lists the names of the ControlManager's controls, and the second offers eight numbered
 * alternative actions. Each column is bound to a BaseNode seeded from the action's controller2 and
 * action fields. The chosen indices are copied back into the action only when the view is
 * detached.
 */
package com.pelverix.mixingstationlibrary.surface.channel.action;

import app.model.BaseNode;

import com.pelverix.mixingstationlibrary.data.action.types.ControllerAction;
import com.pelverix.mixingstationlibrary.midi.ControlManager;
import com.pelverix.mixingstationlibrary.midi.MidiControl;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;

import java.util.List;

/**
 * Allows to perform a action
 */
public final class ActionSurface extends BaseActionSurface {

    private final BaseNode controllerSelect;
    private final BaseNode altActionSelect;

    /**
     * Constructor
     *
     * @param action       Which action will be edited
     */
    public ActionSurface(BaseSurface surface, ControllerAction action, ControlManager controlManager) {
        super(surface, action, 2, new String[]{"Controller", "Alt. action (disabled by default)"});

        this.controllerSelect = BaseNode.create(0);
        this.altActionSelect = BaseNode.create(0);
        this.controllerSelect.setValue(action.controller2, this);
        this.altActionSelect.setValue(action.action, this);

        {// Controller selection
            // Names are filled in list order, so a selected index i refers to controls.get(i) and
            // is saved as controller2 unchanged.
            List<MidiControl> controls = controlManager.controls;

            String[] names = new String[controls.size()];
            for (int i = 0; i < names.length; i++) {
                MidiControl control = controls.get(i);
                names[i] = control.name;
            }
            this.actionGrid.setMeterItems(0, names);
            this.actionGrid.setMeterValue(0, this.controllerSelect);
        }
        {// Action selection
            // Labels run from "Action 1" to "Action 8", but the stored value is the zero-based
            // index, so picking "Action 3" saves 2.
            String[] names = new String[8];
            for (int i = 0; i < names.length; i++) {
                names[i] = "Action " + (i + 1);
            }
            this.actionGrid.setMeterItems(1, names);
            this.actionGrid.setMeterValue(1, this.altActionSelect);
        }
    }

    @Override
    public final void onDetach() {
        // The grid is detached first; then both node values are unboxed as Integer and written
        // into the same action object passed to the constructor.
        super.onDetach();

        ((ControllerAction) this.channelData).action = (Integer) this.altActionSelect.getValue();
        ((ControllerAction) this.channelData).controller2 = (Integer) this.controllerSelect.getValue();
    }
}
