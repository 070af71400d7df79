/*
 * Click handler for the Yes button of the Disconnect? dialog; a click switches the activity to its
 * bound activity, leaving the main view.
 */
package com.pelverix.mixingstationlibrary.activities.mainview;

import android.content.DialogInterface;

final class DisconnectListener implements DialogInterface.OnClickListener {
    final MainViewActivity owner;

    DisconnectListener(MainViewActivity page) {
        this.owner = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.activity.switchToBoundActivity();
    }
}
