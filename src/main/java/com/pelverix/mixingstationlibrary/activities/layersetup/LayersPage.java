/*
 * Lists every layer in a matrix surface where the user can reorder layers, open or delete one,
 * change the grid size, and add, load, save or reset layers from the menu. gridSizeState mirrors
 * the layer set's grid size: activation copies the stored size into it, and onChange writes picks
 * back. File dialogs call back into save, delete and load, and each finished action rebuilds the
 * view by calling onDeactivate and then onActivate.
 */
package com.pelverix.mixingstationlibrary.activities.layersetup;

import app.layer.Layer;
import app.layer.LayerSet;
import app.model.BaseNode;
import app.model.ValueListener;
import app.storage.StorageException;
import app.storage.StorageFolder;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.pelverix.mixingstationlibrary.DrawableIds;
import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.surface.component.matrix.MatrixLayerSurface;
import com.pelverix.mixingstationlibrary.surface.dialogs.MenuItems;
import com.pelverix.mixingstationlibrary.surface.dialogs.files.FileActionListener;
import com.pelverix.mixingstationlibrary.surface.dialogs.files.FileListDialog;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.MoveListener;

import java.io.IOException;

public final class LayersPage extends ActivityController implements ValueListener, FileActionListener, IndexListener, MoveListener {
    private MatrixLayerSurface layersView;
    private LayerSet layerSet;
    /**
     * Starts at 8, but each activation overwrites it with the layer set's stored grid size.
     */
    private BaseNode gridSizeState = BaseNode.of(8);

    /**
     * Unboxes the new value as an Integer, so the node must only ever hold Integer values.
     */
    @Override
    public final void onChange(Object value, Object sender, Object node) {
        // Grid Size Change Listener
        this.mixService.layers.gridSize = (Integer) value;
    }

    public LayersPage(SurfaceActivity activity) {
        super(activity, 4, 0);
        activity.actionBar.setTitle("Layers");
        activity.actionBar.setSubtitle("Overview");
        this.gridSizeState.addListener(this, false);
    }

    @Override
    public final void onActivate() {
        this.layerSet = mixService.layers;

        // A new surface is built on every activation, which is why every action below ends by
        // deactivating and reactivating the page.
        this.layersView = new MatrixLayerSurface(this.activity.surfaceView, mixService.layers, this, this);
        this.gridSizeState.setValue(mixService.layers.gridSize, null);
        MatrixLayerSurface view = this.layersView;
        BaseNode gridSize = this.gridSizeState;
        String[] labels = new String[26];
        int[] values = new int[26];
        labels[0] = "Auto";
        values[0] = 200;
        // Entry 0, "Auto", maps to 200, and entries 1 to 25 map to i + 7: entry 1 gives 8 and
        // entry 25 gives 32.
        for (int i = 1; i < 26; i++) {
            final int it = i + 7;
            labels[i] = String.valueOf(it);
            values[i] = it;
        }
        view.layerSelector.setModelItemsAndValues(gridSize, labels, values);

        this.activity.applyState(this.layersView);
    }

    @Override
    public void onDeactivate() {
        if (this.layersView != null) {
            this.layersView.update();
            this.layersView = null;
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        int id = item.getItemId();

        // After adding a layer, its setup page opens for index count() - 1, the last layer in the
        // set.
        if (id == ViewIds.action_new) {
            LayerSet set = this.mixService.layers;
            set.addLayer(set.container.getGate());
            LayerSetupActivity page = new LayerSetupActivity(this.activity);
            page.menuId = this.activityId;
            page.layerId = this.mixService.layers.count() - 1;
            this.activity.switchActivity(page, false);
        } else if (id == ViewIds.Menu_Load) {
            try {
                // Mode 0 is passed for the load dialog and mode 1 for the save dialog. Both list
                // only names stored with the ".layer" extension.
                FileListDialog dialog = new FileListDialog(this.activity, 0, this);
                dialog.files = this.mixService.trackContainer.getStorage().listNames(".layer");
                dialog.title = "Load Layers";
                dialog.show();
            } catch (StorageException e) {
                Toast.makeText(this.activity, "IO error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else if (id == ViewIds.Menu_Save) {
            try {
                FileListDialog dialog = new FileListDialog(this.activity, 1, this);
                dialog.files = this.mixService.trackContainer.getStorage().listNames(".layer");
                dialog.title = "Save Layers";
                dialog.message = "Use \"default\" as name to load the configuration on startup";
                dialog.show();
            } catch (StorageException e) {
                Toast.makeText(this.activity, "IO error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else if (id == ViewIds.action_restoredefault) {
            // The controller is reset first, and the page is then rebuilt so it shows the reset
            // layers.
            mixService.mixController.reset();
            onDeactivate();
            onActivate();
        }
        // Returns true for every item, including ids this page does not handle.
        return true;
    }

    @Override
    public void save(String fileName) {
        try {
            // A false return shows a short toast and an exception shows a long one, but the view
            // is rebuilt in both cases.
            if (!this.mixService.layers.save(this.mixService.trackContainer.getStorage(), fileName)) {
                Toast.makeText(this.activity, "Could not write file", Toast.LENGTH_SHORT).show();
            }
        } catch (StorageException e) {
            Toast.makeText(this.activity, "IO error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        onDeactivate();
        onActivate();
    }

    @Override
    public void delete(String fileName) {
        try {
            // If the storage throws, the method returns early and the view is not rebuilt.
            StorageFolder.deleteIfExists(this.mixService.trackContainer.getStorage().resolveFile(fileName + ".layer"));
        } catch (StorageException e) {
            Toast.makeText(this.activity, "IO error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        onDeactivate();
        onActivate();
    }

    @Override
    public void load(String fileName) {
        try {
            mixService.layers.load(this.mixService.trackContainer.getStorage().resolveFile(fileName + ".layer"));
            // After loading, the selected layer becomes 0, the first one, or -1 when the loaded
            // set is empty.
            mixService.mixController.layerNode.setValue(mixService.layers.isEmpty() ? -1 : 0, null);
        } catch (StorageException e) {
            Toast.makeText(this.activity, "IO error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            // A storage error returns without rebuilding the view. A plain IOException only shows
            // a toast, and the view is still rebuilt.
            return;
        } catch (IOException e2) {
            Toast.makeText(this.activity, "IO error (2): " + e2.getMessage(), Toast.LENGTH_LONG).show();
        }
        onDeactivate();
        onActivate();
    }

    @Override
    public final void createMenu(Menu menu) {
        MenuItems.addMenuItem(ViewIds.action_new, "Add Layer", DrawableIds.ic_action_new, MenuItem.SHOW_AS_ACTION_IF_ROOM, menu);
        MenuItems.addMenuItem(ViewIds.Menu_Load, "Load Layers", DrawableIds.ic_action_collection, MenuItem.SHOW_AS_ACTION_IF_ROOM, menu);
        MenuItems.addMenuItem(ViewIds.Menu_Save, "Save Layers", DrawableIds.ic_action_save, MenuItem.SHOW_AS_ACTION_IF_ROOM, menu);
        MenuItems.addMenuItem(ViewIds.action_restoredefault, "Restore Default", -1, MenuItem.SHOW_AS_ACTION_NEVER, menu);
    }

    @Override
    public void onMove(int from, int to) {
        this.mixService.layers.move(from, to);
    }

    @Override
    public void onIndex(int index) {
        Layer layer = this.mixService.layers.layerAt(index);
        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        b.setTitle(layer.getName());
        // "Delete" is offered only when more than one layer exists, so the last remaining layer
        // can only be edited here.
        String[] values = this.mixService.layers.count() > 1 ? new String[]{"Edit", "Delete"} : new String[]{"Edit"};
        b.setItems(values, new LayerOptionsListener(this, index));
        b.show();
    }
    @Override
    protected final int getDefaultOrientation() {
        return 10;
    }
}
