/*
 * Receives release events from the toggles on the main view's top strip and opens
 * LayerSetupActivity for that layer index. It does this only when the access settings allow layer
 * editing; otherwise the event is ignored.
 */
package com.pelverix.mixingstationlibrary.activities.mainview;

import com.pelverix.mixingstationlibrary.activities.layersetup.LayerSetupActivity;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;

final class LayerLongClickListener implements IndexListener {
    final MainViewActivity owner;

    private LayerLongClickListener(MainViewActivity page) {
        this.owner = page;
    }

    LayerLongClickListener(MainViewActivity page, byte unused) {
        this(page);
    }

    @Override
    public final void onIndex(int index) {
        if (this.owner.mixService.mixConfig.access.allowLayerEdit) {
            LayerSetupActivity layers = new LayerSetupActivity(this.owner.activity);
            layers.layerId = index;
            this.owner.activity.switchActivity(layers, false);
        }
    }
}
