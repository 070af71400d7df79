/*
 * Handles the Reconnect button of the timeout warning. It stores the session's settings, then
 * replaces the current page with a connect page for the same console address, or with a fallback
 * page when no address is known. Either way connectionDialog is cleared so a new warning can
 * appear; the dialog itself is closed by AlertDialog's own button handling.
 */
package com.pelverix.mixingstationlibrary.activities;

import android.content.DialogInterface;

import app.storage.StorageException;
import app.storage.StorageFolder;

import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.activities.console.ConnectActivity;
import com.pelverix.mixingstationlibrary.data.exceptions.DataWriteException;

import java.net.InetAddress;

final class ReconnectClickListener implements DialogInterface.OnClickListener {
    final SurfaceActivity activity;

    private ReconnectClickListener(final SurfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Saving is best effort: storage and write failures are swallowed so the reconnect still
        // happens.
        try {
            final StorageFolder currentSettings = activity.mixService.mixSession.getStorage();
            activity.mixService.mixController.save(currentSettings, StorageFolder.DEFAULT_MODE);
            activity.mixService.customButtonLoader.saveButtons(currentSettings, StorageFolder.DEFAULT_MODE);
            // The control bridge is optional and is saved only when present.
            if (activity.mixService.controlBridge != null) {
                activity.mixService.controlBridge.saveFile(currentSettings, StorageFolder.DEFAULT_MODE);
            }
        } catch (StorageException | DataWriteException ignored) {
        }
        final InetAddress consoleIp = activity.mixService.mixSession.connection.getAddress();
        activity.mixService.mixSession.drawer.reset();
        // A null address leaves nothing to reconnect to, so createFallbackActivity picks the setup
        // page or the default page.
        if (consoleIp == null) {
            final ActivityController activityController = SurfaceActivity.createFallbackActivity(activity);
            activity.switchActivity(activityController, false);
            activity.connectionDialog = null;
        } else {
            // The access settings' forceMixTargetId is passed to ConnectActivity along with the
            // previous console address.
            final ConnectActivity connectActivity = new ConnectActivity(activity, activity.mixService.mixConfig.access.forceMixTargetId, consoleIp);
            activity.switchActivity(connectActivity, false);
            activity.connectionDialog = null;
        }
    }

    /**
     * Package-visible constructor used by ConsoleTimeoutWarning; the byte argument is never read.
     */
    ReconnectClickListener(final SurfaceActivity activity, @SuppressWarnings("UnusedParameters") final byte ignored) {
        this(activity);
    }
}
