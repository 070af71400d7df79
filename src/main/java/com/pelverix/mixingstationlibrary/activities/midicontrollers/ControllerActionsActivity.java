/*
 * Shows the actions of one MIDI controller, picked by its index in the control bridge, and routes
 * list callbacks to editing, deleting or creating actions. onActivate looks the controller up
 * again and binds it to a list surface. onIndex shows an Edit/Delete dialog handled by
 * ActionDialogListener, while onValueChanged and the menu open ActionEditActivity. The controller
 * index survives through saveState and loadState.
 */
package com.pelverix.mixingstationlibrary.activities.midicontrollers;

import android.view.Menu;
import android.view.MenuItem;

import com.pelverix.mixingstationlibrary.DrawableIds;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.data.action.types.MixAction;
import com.pelverix.mixingstationlibrary.midi.MidiControl;
import com.pelverix.mixingstationlibrary.surface.channel.ChannelListSurface;
import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;
import com.pelverix.mixingstationlibrary.surface.dialogs.MenuItems;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import app.json.ConfigNode;

/**
 * Lists the actions assigned to a midi controller
 */
public final class ControllerActionsActivity extends ActivityController implements IntValueListener, IndexListener {
    private int controllerIndex;
    /**
     * Package-private, as is controller, so ActionDialogListener can refresh the list after a
     * delete; both are set in onActivate.
     */
    ChannelListSurface adapter;
    MidiControl controller;

    public ControllerActionsActivity(SurfaceActivity activity, int controllerIndex) {
        super(activity, 18, 14);
        this.controllerIndex = controllerIndex;
        activity.actionBar.setSubtitle("Assigned actions");
    }

    /**
     * Restores the index that saveState saved under the same key. If the key is absent, the
     * index passed to the constructor is kept.
     */
    @Override
    public void loadState(ConfigNode node) {
        this.controllerIndex = node.getInt("controllerIndex", this.controllerIndex);
    }

    @Override
    public void onActivate() {
        // Fetched again on every activation, so the page shows whatever controller is stored at
        // that index when it returns from the editor.
        controller = mixService.controlBridge.getControl(controllerIndex);
        activity.actionBar.setTitle(controller.name);

        // The surface is built once and rebound on later activations.
        if (adapter == null) {
            adapter = new ChannelListSurface(activity.surfaceView, this, this);
        }
        adapter.bindItems(controller);
        activity.applyState(adapter);
    }

    @Override
    public void onDeactivate() {
        adapter.update();
    }

    @Override
    public void saveState(ConfigNode node) {
        node.putInt("controllerIndex", controllerIndex);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            // A new action is requested with action index -1 instead of an existing position.
            ActionEditActivity editActivity = new ActionEditActivity(activity, controllerIndex, -1);
            activity.switchActivity(editActivity, false);
            return true;
        }
        return false;
    }

    @Override
    public void createMenu(Menu menu) {
        MenuItems.addMenuItem(0, "New action", DrawableIds.ic_action_new, 1, menu);
    }

    @Override
    public void onValueChanged(int value) {
        ActionEditActivity editActivity = new ActionEditActivity(activity, controllerIndex, value);
        activity.switchActivity(editActivity, false);
    }

    @Override
    public void onIndex(int index) {
        // The items keep the order Edit, Delete because ActionDialogListener maps position 0 to
        // edit and position 1 to delete.
        final MixAction action = controller.getAt(index);
        String[] items = new String[]{"Edit", "Delete"};
        DialogHelper.showListDialog(activity, items, action.getName(), new ActionDialogListener(this, index), null);
    }
}
