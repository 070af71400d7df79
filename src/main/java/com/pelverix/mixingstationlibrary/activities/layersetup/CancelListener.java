/*
 * Cancel handler for the IDCA warning dialog: dismissing it has the same effect as "No" and puts
 * the selector back on the channel's current mix.
 */
package com.pelverix.mixingstationlibrary.activities.layersetup;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    final IdcaPage owner;

    CancelListener(IdcaPage i) {
        this.owner = i;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.owner.advanceIdca();
    }
}
