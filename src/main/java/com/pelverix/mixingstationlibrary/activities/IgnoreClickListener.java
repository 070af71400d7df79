/*
 * Ignore button of the timeout warning: dismisses the dialog and clears connectionDialog so a
 * later warning can be shown.
 */
package com.pelverix.mixingstationlibrary.activities;

import android.content.DialogInterface;

import app.util.timer.TimeoutListener;

final class IgnoreClickListener implements DialogInterface.OnClickListener {
    final SurfaceActivity activity;

    public IgnoreClickListener(final SurfaceActivity activity) {
        this.activity = activity;
        // Runs when the warning is built, before any button is pressed, so this drawer reports no
        // further timeouts to the activity until a listener is set again.
        activity.mixService.mixSession.drawer.setListener((TimeoutListener) null);
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (activity.connectionDialog != null) {
            activity.connectionDialog.dismiss();
            activity.connectionDialog = null;
        }
    }
}
