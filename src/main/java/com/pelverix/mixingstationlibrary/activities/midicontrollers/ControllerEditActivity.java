/*
 * Shows the mapping editor for one MIDI controller picked by its index in the control bridge and
 * warns about duplicate names. onActivate fetches the controller, creates its MappingSurface and
 * binds it with the bridge's input handler, and onDeactivate calls the surface's update.
 * isOrientationLocked shows a warning when another controller has the same name, and
 * OverwriteConfirmListener sets confirmed so later calls skip that check.
 */
package com.pelverix.mixingstationlibrary.activities.midicontrollers;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import com.pelverix.mixingstationlibrary.DrawableIds;
import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.midi.ControlManager;
import com.pelverix.mixingstationlibrary.midi.MidiControl;
import com.pelverix.mixingstationlibrary.surface.component.control.mapping.MappingSurface;
import com.pelverix.mixingstationlibrary.surface.dialogs.MenuItems;
import app.json.ConfigNode;

import java.util.List;

/**
 * Used to edit a midi controller
 * <p/>
 */
public final class ControllerEditActivity extends ActivityController {
    private int controllerIndex;
    private MidiControl controller;
    private MappingSurface controllerAdapter;
    /**
     * Package-private so OverwriteConfirmListener can set it; once true, isOrientationLocked
     * returns false without comparing names.
     */
    boolean confirmed = false;

    public ControllerEditActivity(SurfaceActivity activity, int controllerIndex) {
        super(activity, 15, 14);
        this.controllerIndex = controllerIndex;
        activity.actionBar.setTitle("Midi Controller");
        activity.actionBar.setSubtitle("Edit");
    }

    /**
     * Returns true only when a duplicate name was found and the warning dialog was shown; it
     * returns false when confirmed is set or no other controller shares the name.
     */
    @Override
    public boolean isOrientationLocked() {
        if (!confirmed) {
            ControlManager bridge = mixService.controlBridge;
            MidiControl control = controller;
            boolean duplicate = false;
            for (MidiControl midiControl : (List<MidiControl>) bridge.controls) {
                // Identity comparison skips the edited controller itself, so its own entry never
                // counts as a duplicate.
                if (midiControl == control) {
                    continue;
                }
                if (midiControl.name.equals(control.name)) {
                    duplicate = true;
                    break;
                }
            }

            if (duplicate) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Warning");
                builder.setMessage("Controller name is already in use!\nContinue?");
                builder.setPositiveButton("Yes", new OverwriteConfirmListener(this));
                // No has no listener, so confirmed stays false and the next call warns again.
                builder.setNegativeButton("No", null);
                builder.show();
                return true;
            }
        }
        return false;
    }

    @Override
    public void loadState(ConfigNode node) {
        // Restores the index that saveState saved under the same key. If the key is absent, the
        // constructor value stays.
        this.controllerIndex = node.getInt("controllerIndex", this.controllerIndex);
    }

    @Override
    public void onActivate() {
        controller = mixService.controlBridge.getControl(controllerIndex);
        controllerAdapter = controller.createView(activity.surfaceView);
        controllerAdapter.bind(controller, mixService.controlBridge.inputHandler);

        activity.applyState(controllerAdapter);
    }

    @Override
    public void onDeactivate() {
        // Still null if onActivate has not run, because the surface is only created there.
        if (controllerAdapter != null) {
            controllerAdapter.update();
        }
    }

    @Override
    public void saveState(ConfigNode node) {
        // Stores the index under the key that loadState reads.
        node.putInt("controllerIndex", controllerIndex);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Opens the actions page for the same controller; the method still returns false in this
        // case.
        if (item.getItemId() == ViewIds.Menu_Add) {
            ControllerActionsActivity editActivity = new ControllerActionsActivity(activity, controllerIndex);
            activity.switchActivity(editActivity, false);
        }
        return false;
    }

    @Override
    public void createMenu(Menu menu) {
        MenuItems.addMenuItem(ViewIds.Menu_Add, "Actions", DrawableIds.ic_action_new, 1, menu);
    }
}
