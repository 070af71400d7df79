/*
 * Overview page for custom button rows, shown on a RowSelectorSurface built from the shared
 * ButtonManager. This class is the surface's listener for adding rows, row delete requests and row
 * moves. Small helper listeners delete buttons, open a row or button in CustomButtonPageActivity
 * and reorder buttons within the selected row. Every change to the set of rows ends in
 * rebuildList, which builds a new surface from the manager. The Save/Load menu opens a
 * FileListDialog over ".buttons" names, and the dialog calls back into save, delete or load.
 */
package com.pelverix.mixingstationlibrary.activities.buttons;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.Toast;

import app.storage.StorageException;
import app.storage.StorageFolder;
import app.util.ListUtil;
import com.pelverix.mixingstationlibrary.DrawableIds;
import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.data.action.button.ButtonManager;
import com.pelverix.mixingstationlibrary.data.action.button.ButtonAction;
import com.pelverix.mixingstationlibrary.data.exceptions.DataWriteException;
import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;
import com.pelverix.mixingstationlibrary.surface.dialogs.MenuItems;
import com.pelverix.mixingstationlibrary.surface.dialogs.files.FileActionListener;
import com.pelverix.mixingstationlibrary.surface.dialogs.files.FileListDialog;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.listener.MoveListener;
import com.pelverix.mixingstationlibrary.surface.matrix.RowSelectorSurface;

/**
 * Allows the user to modify and browse the custom button rows
 *
 */
public final class CustomButtonsActivity extends ActivityController implements FileActionListener, IntValueListener, IndexListener, MoveListener {
    /**
     * Holds the same manager as mixService.buttonManager, captured at construction.
     */
    private ButtonManager buttonSettings;
    /**
     * Replaced by every rebuildList call; the helper listeners read the selected row from
     * whichever surface is live when they fire.
     */
    RowSelectorSurface buttonList;

    public CustomButtonsActivity(SurfaceActivity activity) {
        super(activity, 16, 0);
        activity.actionBar.setTitle("Custom Buttons");
        activity.actionBar.setSubtitle("Overview");

        this.buttonSettings = this.mixService.buttonManager;
    }

    @Override
    public void onActivate() {
        // Builds a fresh surface on each activation, so rows changed on an edit page show up on
        // return.
        rebuildList();
    }

    @Override
    public void onDeactivate() {
        // Updates the current surface before it is dropped; the reload listeners call this just
        // before onActivate.
        this.buttonList.update();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        FileListDialog dialog;
        int id = item.getItemId();
        // Both menu ids are reported as handled even when listing storage fails; the failure is
        // only shown as a toast.
        if (id == ViewIds.Menu_Load) {
            try {
                // Mode 0: load dialog
                dialog = new FileListDialog(this.activity, 0, this);
                dialog.files = this.mixService.appContext.getStorage().listNames(".buttons");
                dialog.title = "Load Buttons";
                dialog.show();
            } catch (StorageException e) {
                Toast.makeText(this.activity, "IO error(1): " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (id == ViewIds.Menu_Save) {
            try {
                // Mode 1: save dialog
                dialog = new FileListDialog(this.activity, 1, this);
                dialog.files = this.mixService.appContext.getStorage().listNames(".buttons");
                dialog.message = "Use \"default\" as name to load the configuration on startup";
                dialog.title = "Save Buttons";
                dialog.show();
            } catch (StorageException e) {
                Toast.makeText(this.activity, "IO error(2): " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        // Other ids return false, leaving them to other handlers.
        return false;
    }

    @Override
    public void createMenu(Menu menu) {
        // Load and Save sit in one submenu, which has no action of its own.
        SubMenu sub = MenuItems.addSubMenu("Save/Load", DrawableIds.ic_action_collection, 1, menu);

        MenuItems.addMenuItem(ViewIds.Menu_Load, "Load", -1, 0, sub);
        MenuItems.addMenuItem(ViewIds.Menu_Save, "Save", -1, 0, sub);
    }

    /**
     * Replaces the surface instead of updating it, then adds one label per row numbered from 1.
     * Three rows give "Row 1" to "Row 3" at indexes 0 to 2.
     */
    void rebuildList() {
        this.buttonList = new RowSelectorSurface(this.activity.surfaceView, this, new DeleteButtonRequestListener(this, (byte) 0), this,
                new OpenRowListener(this, (byte) 0), new OpenButtonListener(this, (byte) 0), this, new ButtonChangedListener(this, (byte) 0));

        RowSelectorSurface surface = this.buttonList;
        // Hands the surface the manager before counting, so the labels and the surface's rows come
        // from the same manager.
        int rowCount = (surface.buttonManager = this.mixService.buttonManager).size();
        for (int i = 1; i <= rowCount; i++) {
            surface.rowList.addItem("Row " + i);
        }
        // Select the first row if there is one
        if (rowCount > 0) {
            // The selection is set with the surface as sender, and the add-button control is shown
            // only in this branch. It therefore never appears without a selected row.
            surface.selectedRow.setValue(Integer.valueOf(0), surface);
            surface.addButton.setVisible(true);
        } else {
            surface.addButton.setVisible(false);
        }
        this.activity.applyState(this.buttonList);
    }

    @Override
    public void onValueChanged(int newValue) {
        ButtonManager set = this.mixService.buttonManager;
        set.buttons.size();
        set.buttons.add(new ButtonAction());

        rebuildList();
    }

    @Override
    public void onIndex(int index) {
        DialogHelper.showListDialog(this.activity, new String[]{"Delete"}, "Delete row",
                new DeleteRowListener(this, index), null);
    }

    @Override
    public void save(String file) {
        try {
            this.mixService.buttonManager.saveButtons(this.mixService.appContext.getStorage(), file);
        } catch (DataWriteException | StorageException e) {
            Toast.makeText(this.activity, "Save error(3): " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void delete(String file) {
        try {
            StorageFolder.deleteIfExists(this.mixService.appContext.getStorage().resolveFile(file + ".buttons"));
        } catch (StorageException e) {
            Toast.makeText(this.activity, "Delete error(1): " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void load(String file) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this.activity);
        alert.setTitle("Load " + file);
        alert.setMessage("Do you want to replace any existing buttons?");

        alert.setPositiveButton("Yes", new ReplaceLoadListener(this, file));
        alert.setNegativeButton("No", new AppendLoadListener(this, file));

        alert.show();

    }

    @Override
    public void onMove(int from, int to) {
        ListUtil.move(this.mixService.buttonManager.buttons, from, to);
    }
}
