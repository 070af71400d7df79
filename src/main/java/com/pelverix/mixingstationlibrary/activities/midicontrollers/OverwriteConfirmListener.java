/*
 * Handles Yes in ControllerEditActivity's duplicate-name warning: it marks the edit as confirmed
 * so the name check is skipped, then calls the activity's onBackPressed.
 */
package com.pelverix.mixingstationlibrary.activities.midicontrollers;

import android.content.DialogInterface;

final class OverwriteConfirmListener implements DialogInterface.OnClickListener {
    final ControllerEditActivity owner;

    OverwriteConfirmListener(ControllerEditActivity controllerEditActivity) {
        this.owner = controllerEditActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.confirmed = true;
        owner.activity.onBackPressed();
    }
}
