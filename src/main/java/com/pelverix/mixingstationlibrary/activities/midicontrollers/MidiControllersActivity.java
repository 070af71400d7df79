/*
 * Lists every MIDI controller held by the control bridge by name and is the entry point for
 * creating, loading, saving and opening them. onActivate rebuilds the name list from the bridge.
 * onIndex shows a four-option dialog handled by ControllerDialogListener, and onValueChanged opens
 * the controller's action list. The New Controller submenu adds a fader, rotary or button control
 * and opens its editor, and the Save/Load submenu opens a file dialog that reports back through
 * save, delete or load.
 */
package com.pelverix.mixingstationlibrary.activities.midicontrollers;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.Toast;

import com.pelverix.mixingstationlibrary.DrawableIds;
import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.midi.ButtonInput;
import com.pelverix.mixingstationlibrary.midi.ControlManager;
import com.pelverix.mixingstationlibrary.midi.FaderControl;
import com.pelverix.mixingstationlibrary.midi.MidiControl;
import com.pelverix.mixingstationlibrary.midi.RotaryControl;
import com.pelverix.mixingstationlibrary.surface.component.control.SingleControlSurface;
import com.pelverix.mixingstationlibrary.surface.dialogs.MenuItems;
import com.pelverix.mixingstationlibrary.surface.dialogs.files.FileActionListener;
import com.pelverix.mixingstationlibrary.surface.dialogs.files.FileListDialog;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import app.storage.StorageException;
import app.storage.StorageFolder;

import java.util.List;

/**
 * Allows the user to browse through the midi controllers
 * <p/>
 */
public final class MidiControllersActivity extends ActivityController implements FileActionListener, IntValueListener, IndexListener {

    /**
     * Created once in the constructor and reused on every activation; its list holds one entry per
     * controller, in the bridge's list order.
     */
    private final SingleControlSurface controllersAdapter;

    /**
     * Initializes a new midi controllers activity
     *
     * @param activity the base activity
     */
    public MidiControllersActivity(SurfaceActivity activity) {
        super(activity, 14, 0);
        activity.actionBar.setTitle("Midi Controllers");
        controllersAdapter = new SingleControlSurface(activity.surfaceView, this, this);
    }

    @Override
    public void onActivate() {
        // With no bridge, a message points to setup and the page closes through onBackPressed
        // instead of listing anything.
        if (mixService.controlBridge == null) {
            Toast.makeText(activity, "Midi deacivated. Activate midi in App Setup view", Toast.LENGTH_LONG).show();
            activity.onBackPressed();
        } else {
            // Items are cleared and re-added in list order, so a list position equals the index
            // that getControl and ControllerDialogListener use.
            controllersAdapter.control.clearItems();
            for (MidiControl control : (List<MidiControl>) mixService.controlBridge.controls) {
                controllersAdapter.control.addItem(control.name);
            }

            activity.actionBar.setSubtitle("Overview");
            activity.applyState(controllersAdapter);
        }
    }

    @Override
    public void onDeactivate() {
        controllersAdapter.update();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Each add branch counts existing controls of the same class and passes that count plus
        // one to the new control, so with two faders present the new one gets 3. The index
        // returned by onInputAdded then opens the editor on it.
        if (id == ViewIds.Menu_Add_Fader) {
            ControlManager bridge = mixService.controlBridge;
            int count = 0;
            for (MidiControl control : (List<MidiControl>) bridge.controls) {
                if (control instanceof FaderControl) {
                    count++;
                }
            }
            int index = bridge.onInputAdded(new FaderControl(count + 1));
            ControllerEditActivity controllerEditActivity = new ControllerEditActivity(activity, index);
            activity.switchActivity(controllerEditActivity, false);
            return true;
        } else if (id == ViewIds.Menu_Add_Rotary) {
            ControlManager bridge = mixService.controlBridge;
            int count = 0;
            for (MidiControl control : (List<MidiControl>) bridge.controls) {
                if (control instanceof RotaryControl) {
                    count++;
                }
            }
            int index = bridge.onInputAdded(new RotaryControl(count + 1));
            ControllerEditActivity controllerEditActivity = new ControllerEditActivity(activity, index);
            activity.switchActivity(controllerEditActivity, false);
            return true;
        } else if (id == ViewIds.Menu_Add_Button) {
            ControlManager bridge = mixService.controlBridge;
            int count = 0;
            for (MidiControl control : (List<MidiControl>) bridge.controls) {
                if (control instanceof ButtonInput) {
                    count++;
                }
            }
            int index = bridge.onInputAdded(new ButtonInput(count + 1));
            ControllerEditActivity controllerEditActivity = new ControllerEditActivity(activity, index);
            activity.switchActivity(controllerEditActivity, false);
            return true;
        } else if (id == ViewIds.Menu_Load) {
            try {
                // The dialog is built with 0 here and 1 for saving, lists the storage folder's
                // names for the .mmp extension, and reports back through this listener.
                FileListDialog fileListDialog = new FileListDialog(activity, 0, this);
                fileListDialog.files = mixService.mixSession.getStorageFolder().listNames(".mmp");
                fileListDialog.title = "Load Controllers";
                fileListDialog.show();
            } catch (StorageException e) {
                Toast.makeText(activity, "IO error(1): " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (id == ViewIds.Menu_Save) {
            try {
                FileListDialog fileListDialog = new FileListDialog(activity, 1, this);
                fileListDialog.files = mixService.mixSession.getStorageFolder().listNames(".mmp");
                fileListDialog.title = "Save Controllers";
                fileListDialog.message = "Use \"default\" as name to load the configuration on startup";
                fileListDialog.show();
            } catch (StorageException e) {
                Toast.makeText(activity, "IO error(2): " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return false;
    }

    @Override
    public void createMenu(Menu menu) {
        // Both submenus show as actions if room allows, while their items stay in the overflow;
        // the ids set here are the ones onMenuItemSelected compares.
        SubMenu subMenu = MenuItems.addSubMenu("Save/Load", DrawableIds.ic_action_collection,
                MenuItem.SHOW_AS_ACTION_IF_ROOM, menu);
        MenuItems.addMenuItem(ViewIds.Menu_Load, "Load", -1, MenuItem.SHOW_AS_ACTION_NEVER, subMenu);
        MenuItems.addMenuItem(ViewIds.Menu_Save, "Save", -1, MenuItem.SHOW_AS_ACTION_NEVER, subMenu);

        subMenu = MenuItems.addSubMenu("New Controller", DrawableIds.ic_action_new,
                MenuItem.SHOW_AS_ACTION_IF_ROOM, menu);
        MenuItems.addMenuItem(ViewIds.Menu_Add_Fader, "Fader", -1, MenuItem.SHOW_AS_ACTION_NEVER, subMenu);
        MenuItems.addMenuItem(ViewIds.Menu_Add_Rotary, "Rotary", -1, MenuItem.SHOW_AS_ACTION_NEVER, subMenu);
        MenuItems.addMenuItem(ViewIds.Menu_Add_Button, "Button", -1, MenuItem.SHOW_AS_ACTION_NEVER, subMenu);
    }

    @Override
    public void onValueChanged(int index) {
        // Opens the actions page for the controller at this list position.
        ControllerActionsActivity editActivity = new ControllerActionsActivity(activity, index);
        activity.switchActivity(editActivity, false);
    }

    @Override
    public void onIndex(final int index) {
        final MidiControl control = mixService.controlBridge.getControl(index);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(control.name);
        // Positions 0 to 3 of these items are the cases of ControllerDialogListener.onClick.
        String[] items = new String[]{"Actions", "Create copy", "Edit", "Delete"};
        builder.setItems(items, new ControllerDialogListener(this, index));
        builder.show();
    }

    @Override
    public void save(String fileName) {
        try {
            // The name goes to saveFile as given, while delete and load below add the .mmp
            // extension themselves.
            mixService.controlBridge.saveFile(mixService.mixSession.getStorageFolder(), fileName);
        } catch (StorageException e) {
            Toast.makeText(activity, "Save error(3): " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void delete(String fileName) {
        try {
            // Removes the file with the .mmp extension if it exists; a StorageException becomes a
            // toast.
            StorageFolder.deleteIfExists(mixService.mixSession.getStorageFolder().resolveFile(fileName + ".mmp"));
        } catch (StorageException e) {
            Toast.makeText(activity, "Delete error(1): " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void load(String fileName) {
        try {
            // A failed load returns before the refresh, leaving the current list as shown.
            mixService.controlBridge.loadFile(mixService.mixSession.getStorageFolder().resolveFile(fileName + ".mmp"));
        } catch (StorageException e) {
            Toast.makeText(activity, "Load error(1): " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // After a successful load the surface is updated and onActivate rebuilds the names from
        // the newly loaded controls.
        controllersAdapter.update();
        onActivate();
    }
}
