/*
 * Handles the choice made in the slot dialog that LayerSetupActivity.onIndex shows, where the item
 * list depends on whether the slot's device is a MixChannel.
 */
package com.pelverix.mixingstationlibrary.activities.layersetup;

import android.content.DialogInterface;

import app.mixer.mix.MixChannel;
import app.slots.Slot;

final class LayerItemClickListener implements DialogInterface.OnClickListener {
    final LayerSetupActivity owner;
    final int layerIndex;

    LayerItemClickListener(LayerSetupActivity page, int index) {
        this.owner = page;
        this.layerIndex = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The item order must match onIndex. For a MixChannel slot, item 0 is Edit and item 1 is
        // Delete. For any other slot, the single item 0 is Delete.
        if (((Slot) this.owner.layers.getSlots().get(this.layerIndex)).device instanceof MixChannel) {
            if (which == 0) {
                // Edit opens IdcaPage for the same layer, using the slot's rank as the IDCA id.
                IdcaPage page = new IdcaPage(this.owner.activity, this.owner.activityId);
                page.layerId = this.owner.layerId;
                page.idcaId = ((Slot) this.owner.layers.getSlots().get(this.layerIndex)).rank;
                this.owner.activity.switchActivity(page, false);
            } else {
                this.owner.layers.getSlots().remove(this.layerIndex);
                // Deactivating then activating drops the surface and rebuilds it, so the removed
                // slot disappears.
                this.owner.onDeactivate();
                this.owner.onActivate();
            }
        } else if (which == 0) {
            this.owner.layers.getSlots().remove(this.layerIndex);
            this.owner.onDeactivate();
            this.owner.onActivate();
        }
    }
}
