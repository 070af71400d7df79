/*
 * Handles "No" on the IDCA warning dialog by calling advanceIdca, which returns the selector to
 * the channel's current mix.
 */
package com.pelverix.mixingstationlibrary.activities.layersetup;

import android.content.DialogInterface;

final class NoClickListener implements DialogInterface.OnClickListener {
    final IdcaPage owner;

    NoClickListener(IdcaPage i) {
        this.owner = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.advanceIdca();
    }
}
