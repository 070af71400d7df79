/*
 * Handles taps on the IDCA setup surface's header controls, passing a new ValueListener of its
 * own.
 */
package com.pelverix.mixingstationlibrary.activities.layersetup;

import app.model.BaseNode;

import com.pelverix.mixingstationlibrary.activities.channelmove.ChannelGridPage;
import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

final class IdcaSelectionListener implements IntValueListener {
    final IdcaPage page;

    IdcaSelectionListener(IdcaPage page) {
        this.page = page;
    }

    @Override
    public final void onValueChanged(int byteValue) {
        // Value 0 opens a text dialog prefilled with the channel's current name, and NameListener
        // writes the result back.
        if (byteValue == 0) {
            //Rename channel
            DialogHelper.createTextInputDialog(page.activity, page.layer.source.control.getDisplayName(), "OK", "IDCA name", new NameListener(this), 12).show();
        } else {
            //Select bus to bind to
            BaseNode bus = page.layer.source.outputPort;
            // Any other value opens a channel grid whose selection is the IDCA's output-port node,
            // so picks made there act on that node.
            ChannelGridPage channelGridPage = new ChannelGridPage(page.activity.surfaceView, page.mixService.trackContainer.options.colors);
            channelGridPage.selection = bus;
            page.activity.applyMenu(channelGridPage);
        }
    }
}
