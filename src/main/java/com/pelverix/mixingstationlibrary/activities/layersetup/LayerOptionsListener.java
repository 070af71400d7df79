/*
 * Handles a choice from a layer's options dialog on LayersPage. Item 0 opens LayerSetupActivity
 * for that layer. Any other item removes the layer through the mix controller and rebuilds the
 * page.
 */
package com.pelverix.mixingstationlibrary.activities.layersetup;

import android.content.DialogInterface;

final class LayerOptionsListener implements DialogInterface.OnClickListener {
    final LayersPage owner;
    final int layerIndex;

    LayerOptionsListener(LayersPage page, int index) {
        this.owner = page;
        this.layerIndex = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            LayerSetupActivity layerSetup = new LayerSetupActivity(this.owner.activity);
            // The LayersPage's activity id becomes the parent menu id, which LayerSetupActivity
            // saves as parentID.
            layerSetup.menuId = this.owner.activityId;
            layerSetup.layerId = this.layerIndex;
            this.owner.activity.switchActivity(layerSetup, false);
            return;
        }
        this.owner.mixService.mixController.removeLayer(this.layerIndex);
        this.owner.onDeactivate();
        this.owner.onActivate();
    }
}
