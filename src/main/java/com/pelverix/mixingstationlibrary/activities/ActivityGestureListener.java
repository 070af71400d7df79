package com.pelverix.mixingstationlibrary.activities;

import com.pelverix.mixingstationlibrary.ui.PressState;

/**
 * Toggles the channel move overlay when the gesture is detected
 */
final class ActivityGestureListener extends PressState {
    final SurfaceActivity activity;

    ActivityGestureListener(final SurfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGestureTriggered() {
        activity.toggleConnectionDialog();
    }
}
