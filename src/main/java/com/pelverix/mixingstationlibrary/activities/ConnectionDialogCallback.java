package com.pelverix.mixingstationlibrary.activities;

import com.pelverix.mixingstationlibrary.activities.channelmove.Callback;

/**
 * Clears the activity's reference to the channel move overlay
 */
final class ConnectionDialogCallback implements Callback {
    final SurfaceActivity activity;

    ConnectionDialogCallback(final SurfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
        // Drops the reference so the next gesture creates a fresh overlay instead of closing a
        // stale one.
        activity.surfaceTask = null;
    }
}
