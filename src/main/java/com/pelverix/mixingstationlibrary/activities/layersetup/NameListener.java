/*
 * Receives the text typed into the IDCA rename dialog and writes it to the channel's name control,
 * passing itself as the sender.
 */
package com.pelverix.mixingstationlibrary.activities.layersetup;

import com.pelverix.mixingstationlibrary.surface.listener.TextListener;

final class NameListener implements TextListener {
    final IdcaSelectionListener IdcaSelectionListener;

    NameListener(IdcaSelectionListener idcaSelectionListener) {
        IdcaSelectionListener = idcaSelectionListener;
    }

    @Override
    public final void onText(String name) {
        this.IdcaSelectionListener.page.layer.source.control.setValue(name, this);
    }
}
