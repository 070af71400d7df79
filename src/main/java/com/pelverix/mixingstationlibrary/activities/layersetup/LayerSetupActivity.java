/*
 * Shows and edits the slots of one layer, chosen by layerId, as a strip surface with an Add menu
 * for channels, blank slots and IDCA entries. onActivate fetches the layer from the mix controller
 * and builds a MatrixOutputSurface that reports taps back through onIndex and onValueChanged.
 * onDeactivate updates that surface and drops it, so every change here is shown by calling
 * onDeactivate then onActivate. Slot dialogs are answered by LayerItemClickListener and the rename
 * prompt by LayerNameListener. layerId and the parent menu id are kept through loadState and
 * saveState.
 */
package com.pelverix.mixingstationlibrary.activities.layersetup;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import app.json.ConfigNode;
import app.track.TrackContainer;
import app.mixer.mix.MixChannel;
import app.layer.Layer;
import app.slots.Slot;
import app.slots.SlotFactory;

import com.pelverix.mixingstationlibrary.DrawableIds;
import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.surface.strip2.ChannelStripSurface2;
import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;
import com.pelverix.mixingstationlibrary.surface.dialogs.MenuItems;
import com.pelverix.mixingstationlibrary.surface.component.matrix.MatrixOutputSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

public final class LayerSetupActivity extends ActivityController implements IntValueListener, IndexListener {
    /**
     * Index of the layer passed to getLayer; callers set it before switching to this page.
     */
    public int layerId;
    /**
     * Layer being edited, fetched again from the controller on every onActivate. It is
     * package-visible so the listener classes can change it.
     */
    Layer layers;
    private MatrixOutputSurface layerAdapter;

    public LayerSetupActivity(SurfaceActivity parent) {
        super(parent, 1, 0);
        this.layerId = 0;
        parent.actionBar.setTitle("Layer Setup");
        parent.actionBar.setSubtitle("Overview");
    }

    @Override
    public final void loadState(ConfigNode parent) {
        // Stored values win; a missing key keeps the current field value.
        this.menuId = parent.getInt("parentID", this.menuId);
        this.layerId = parent.getInt("layerID", this.layerId);
    }

    @Override
    public final void saveState(ConfigNode node) {
        node.putInt("parentID", this.menuId);
        node.putInt("layerID", this.layerId);
    }

    @Override
    public final void onActivate() {
        this.layers = this.mixService.mixController.getLayer(this.layerId);
        // The surface is built only when none exists. onDeactivate clears it, so each
        // deactivate/activate pair builds a fresh one bound to the current layer.
        if (this.layerAdapter == null) {
            this.layerAdapter = new MatrixOutputSurface(this.activity.surfaceView, this.mixService.mixConfig, this.layers, this.mixService.mixSession, this, this);
        }
        MatrixOutputSurface matrixOutputSurface = this.layerAdapter;
        TrackContainer session = this.mixService.mixSession;
        // Binds each output strip to its own position in the surface's model before the surface is
        // applied to the activity.
        for (int i = 0; i < matrixOutputSurface.outputs.size(); i++) {
            ((ChannelStripSurface2) matrixOutputSurface.outputs.get(i)).showChannel(i, matrixOutputSurface.model, session, -1, null);
        }
        this.activity.applyState(this.layerAdapter);
    }

    @Override
    public final void onDeactivate() {
        if (this.layerAdapter != null) {
            // update() runs before the reference is dropped, and the null check lets repeated
            // deactivation do nothing.
            this.layerAdapter.update();
            this.layerAdapter = null;
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        int id = item.getItemId();
        // IDCA adds a new MixChannel to the layer and at once opens IdcaPage for the index that
        // addChannel returned.
        if (id == ViewIds.Menu_IDCAChannel) {
            MixChannel channel = new MixChannel(this.mixService.mixSession.clips);
            int index = this.layers.addChannel(channel);
            IdcaPage idcaPage = new IdcaPage(this.activity, this.activityId);
            idcaPage.layerId = this.layerId;
            idcaPage.idcaId = index;
            this.activity.switchActivity(idcaPage, false);
        } else if (id == ViewIds.Menu_Channel) {
            LayerSetupPage setupPage = new LayerSetupPage(this.activity);
            setupPage.layerId = this.layerId;
            this.activity.switchActivity(setupPage, false);
        } else if (id == ViewIds.Menu_BlankChannel) {
            // Blank adds an empty slot (index -1, no container) only if the layer has room;
            // otherwise it shows the channel-limit toast. The page is rebuilt in either case.
            if (this.layers != null) {
                if (this.layers.canAddSlot()) {
                    this.layers.addSlot(SlotFactory.createSlot(-1, (TrackContainer) null));
                } else {
                    DialogHelper.showChannelLimitToast(this.activity);
                }
            }
            onDeactivate();
            onActivate();
        }
        // Every menu id is reported as handled, including ids not matched above.
        return true;
    }

    @Override
    public final void createMenu(Menu menu) {
        // All three entries share one Add submenu; their ids are the ones onMenuItemSelected
        // checks.
        SubMenu subMenu = MenuItems.addSubMenu("Add", DrawableIds.ic_action_new, 1, menu);
        MenuItems.addMenuItem(ViewIds.Menu_Channel, "Channel", -1, 0, subMenu);
        MenuItems.addMenuItem(ViewIds.Menu_BlankChannel, "Blank Channel", -1, 0, subMenu);
        MenuItems.addMenuItem(ViewIds.Menu_IDCAChannel, "IDCA", -1, 0, subMenu);
    }

    @Override
    public final void onIndex(int index) {
        // -1 means no slot was hit, so no dialog is shown.
        if (index != -1) {
            String[] items;
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(this.layers.nameOf(index));
            // Only MixChannel slots get an Edit entry. LayerItemClickListener applies the same
            // test to read the chosen item.
            if (((Slot) this.layers.getSlots().get(index)).device instanceof MixChannel) {
                items = new String[]{"Edit", "Delete"};
            } else {
                items = new String[]{"Delete"};
            }
            builder.setItems(items, new LayerItemClickListener(this, index));
            builder.show();
        }
    }

    @Override
    public final void onValueChanged(int index) {
        // The index is ignored: any value change opens the rename dialog, prefilled with the
        // current name.
        LayerNameListener listener = new LayerNameListener(this);
        DialogHelper.createTextInputDialog(this.activity, this.layers.getName(), "OK", "Layer name", listener, 25).show();
    }

    @Override
    protected final int getDefaultOrientation() {
        return 10;
    }
}
