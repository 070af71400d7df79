/*
 * Shows the controls of one effect rack, the input row at effectId, with a surface the service
 * provides for that row or a generic knob grid otherwise. The page listens to the row's buffer
 * while it is active and replaces itself with a new page whenever the buffer changes. Rows that
 * support A/B show a menu toggle that switches abIndex, reconfigures the surface and updates the
 * subtitle. Locked rows also offer a reset that asks for confirmation first.
 */
package com.pelverix.mixingstationlibrary.activities.pages.effects;

import app.grid.Row;
import app.json.ConfigNode;
import app.model.ValueListener;
import app.task.MeterControl;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import com.pelverix.mixingstationlibrary.StringIds;
import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.surface.channel2.KnobGridSurface;
import com.pelverix.mixingstationlibrary.surface.channel2.ServiceSurface;
import com.pelverix.mixingstationlibrary.surface.dialogs.MenuItems;

/**
 * Displays controls for one {@link Row}
 */
public final class EffectPage extends ActivityController implements ValueListener {
    public int effectId;
    Row slot;
    /**
     * 0 selects side A and 1 selects side B. It resets to 0 whenever the page is rebuilt, because
     * a new instance starts at 0.
     */
    int abIndex = 0;
    private ServiceSurface rackView;

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        // Rebuild the page
        EffectPage page = new EffectPage(this.activity, this.effectId);
        this.activity.switchActivity(page, false);
    }

    public EffectPage(SurfaceActivity activity, int effectId) {
        super(activity, 108, 107);
        this.effectId = effectId;
    }

    @Override
    public final void loadState(ConfigNode n) {
        this.effectId = n.getInt("effectID", this.effectId);
    }

    @Override
    public void onActivate() {
        // Racks are numbered from 1 for display, so effectId 0 shows "Rack 1".
        activity.actionBar.setTitle("Rack " + (this.effectId + 1));

        slot = mixService.trackContainer.inputs.rows[this.effectId];
        if (slot.scaleConfigs == null) {
            // A row without scale configurations leaves the page without a listener and without a
            // surface.
            return;
        }
        // This listener is paired with the removeListener call in onDeactivate.
        slot.buffer.addListener(this, false);

        MeterControl inputDrawer = mixService.trackContainer.drawer.taskQueue;
        inputDrawer.clear();
        inputDrawer.flush();

        if (this.rackView == null) {
            // The service may return no surface for the row, so the knob grid is the fallback.
            this.rackView = activity.serviceHolder.getService().createSurface(slot, activity.surfaceView);

            //Use a default surface if no surface is defined
            if (this.rackView == null) {
                this.rackView = new KnobGridSurface(activity.surfaceView, mixService.trackContainer);
            }
        }

        refreshTitle();
        this.rackView.configure(slot, mixService, this.effectId, this.abIndex);
        activity.applyState(this.rackView);
    }

    @Override
    public void onDeactivate() {
        if (this.slot != null) {
            this.slot.buffer.removeListener(this);
        }
        if (this.rackView != null) {
            this.rackView.update();
        }
    }

    @Override
    public void saveState(ConfigNode n) {
        n.putInt("effectID", this.effectId);
    }

    private void refreshTitle() {
        activity.actionBar.setSubtitle(slotTitle());
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == ViewIds.Menu_A_B) {
            // Flips the side between 0 and 1, then flushes the surface and configures it again for
            // the new side.
            this.abIndex = this.abIndex == 0 ? 1 : 0;
            if (this.rackView != null) {
                this.rackView.update();
                this.rackView.configure(this.slot, this.mixService, this.effectId, this.abIndex);
            }
            refreshTitle();
            return true;
        }

        if (id == ViewIds.Menu_Reset) {
            String message = "Reset " + slotTitle() + "?";

            AlertDialog.Builder b = new AlertDialog.Builder(this.activity);
            b.setCancelable(true);
            b.setMessage(message);
            b.setTitle(StringIds.Warning);
            b.setPositiveButton(StringIds.Yes, new ResetClickListener(this));
            b.setNegativeButton(StringIds.No, null);
            b.show();
            return true;
        }

        return false;
    }

    @Override
    public void createMenu(Menu menu) {
        // Reset is offered only for locked rows, and A/B only for flagged rows.
        if (slot.isLocked()) {
            MenuItems.addResetItem(menu);
        }

        //Show A/B menu item?
        if (this.slot.isFlagged()) {
            menu.add(0, ViewIds.Menu_A_B, 0, "A / B")
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    /**
     * Unflagged rows show only their name. Flagged rows append the side, so a row named "X" with
     * abIndex 1 shows "X B".
     */
    private String slotTitle() {
        if (!this.slot.isFlagged()) {
            return this.slot.name;
        }

        return this.slot.name + (this.abIndex == 1 ? " B" : " A");
    }
}
