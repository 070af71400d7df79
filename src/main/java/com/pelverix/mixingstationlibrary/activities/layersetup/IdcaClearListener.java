/*
 * Confirm handler for the IDCA warning dialog: it unbinds every channel from the page's IDCA and
 * redraws the setup surface.
 */
package com.pelverix.mixingstationlibrary.activities.layersetup;

import app.graph.aggregate.ListNode;
import app.mixer.mix.MixChannel;

import android.content.DialogInterface;

final class IdcaClearListener implements DialogInterface.OnClickListener {
    final IdcaPage owner;

    IdcaClearListener(IdcaPage i) {
        this.owner = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        IdcaPage page = this.owner;
        MixChannel channel = page.layer;
        ((ListNode) channel.gate.fader).clear();
        ((ListNode) channel.gate.on).clear();
        channel.bindings.clear();
        page.mixerView.refreshValues();
    }
}
