/*
 * Handles a channel index picked in the channel move overlay. It closes the overlay if it is still
 * open, then shows a mute group page whose back target is the page that was showing.
 */
package com.pelverix.mixingstationlibrary.activities;

import com.pelverix.mixingstationlibrary.activities.pages.groups.MuteGroupPage;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;

/**
 * Opens a {@link MuteGroupPage} for the channel index picked in the channel move overlay
 */
final class ActivitySwitchListener implements IndexListener {

    final SurfaceActivity parent;

    ActivitySwitchListener(final SurfaceActivity parent) {
        this.parent = parent;
    }

    @Override
    public final void onIndex(final int cmIndex) {
        if (parent.surfaceTask != null) {
            parent.surfaceTask.notifyListener();
        }
        final MuteGroupPage next = new MuteGroupPage(parent, cmIndex);
        // Set before switchActivity replaces currentActivity, so onBackPressed later returns to
        // the page shown before this one.
        next.menuId = parent.currentActivity.activityId;
        parent.switchActivity(next, false);
    }
}
