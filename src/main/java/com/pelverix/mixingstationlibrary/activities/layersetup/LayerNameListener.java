/*
 * Stores the text typed in the layer-name dialog as the layer's name, then refreshes the setup
 * page by deactivating and reactivating it.
 */
package com.pelverix.mixingstationlibrary.activities.layersetup;

import com.pelverix.mixingstationlibrary.surface.listener.TextListener;

final class LayerNameListener implements TextListener {
    final LayerSetupActivity owner;

    LayerNameListener(LayerSetupActivity page) {
        this.owner = page;
    }

    @Override
    public final void onText(String text) {
        this.owner.layers.setName(text);
        this.owner.onDeactivate();
        this.owner.onActivate();
    }
}
