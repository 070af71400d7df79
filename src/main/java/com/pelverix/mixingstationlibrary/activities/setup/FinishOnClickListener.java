/*
 * Dialog click listener that finishes the Android activity behind a SetupActivity; SetupActivity
 * hands it to the EULA dialog.
 */
package com.pelverix.mixingstationlibrary.activities.setup;

import android.content.DialogInterface;

/**
 * Listener that finishes the activity
 */
final class FinishOnClickListener
        implements DialogInterface.OnClickListener {
    final SetupActivity activity;

    FinishOnClickListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.activity.finish();
    }
}
