/*
 * Builds the console timeout warning on the UI thread, where SurfaceActivity.onTimeout posts it,
 * with Reconnect and Ignore buttons. The shown dialog is stored in the activity's
 * connectionDialog, and both button listeners clear that field.
 */
package com.pelverix.mixingstationlibrary.activities;

import android.app.AlertDialog;
import android.content.Context;

final class ConsoleTimeoutWarning implements Runnable {
    private Context context;
    final SurfaceActivity activity;

    public ConsoleTimeoutWarning(final SurfaceActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void run() {
        // A non-null connectionDialog means a warning is already showing, so repeated timeouts do
        // not stack dialogs.
        if (activity.connectionDialog == null) {
            // If building or showing fails, the exception is dropped and connectionDialog stays
            // null.
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Console did not respond the last 6 seconds");
                builder.setTitle("Warning").setCancelable(false);

                builder.setPositiveButton("Reconnect", new ReconnectClickListener(activity, (byte)0));
                builder.setNegativeButton("Ignore", new IgnoreClickListener(activity));
                activity.connectionDialog = builder.show();
            } catch (Exception ignored) {
            }
        }
    }
}
