/*
 * Drives the general console-setup screen. onActivate lazily builds a MuteSystemPanel, binds three
 * of its buttons to parameters of the mixer's automation channel, and registers this page as the
 * listener of the clock-sync button. If the console supplies no such channel, a not-supported
 * toast is shown and the panel is disabled. onDeactivate calls update on the panel and drops it,
 * so the next activation rebuilds it; onValueChanged answers the sync button by resetting the
 * track container and confirming with a toast.
 */
package com.pelverix.mixingstationlibrary.activities.pages.setup;

import app.channel.ChannelBase;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.data.ui.panels.MuteSystemPanel;
import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

/**
 * Console settings page
 */
public final class GeneralSetupPage
        extends ActivityController
        implements IntValueListener {
    /**
     * Created on first activation and cleared on deactivation, so it is null between the two.
     */
    private MuteSystemPanel settingsView;

    public GeneralSetupPage(SurfaceActivity activity) {
        super(activity, 121, 0);
        activity.actionBar.setTitle("Console Setup");
        activity.actionBar.setSubtitle("General");
    }

    @Override
    public final void onActivate() {
        if (this.settingsView == null) {
            this.settingsView = new MuteSystemPanel(activity.surfaceView, activity);
        }

        MuteSystemPanel view = this.settingsView;
        ChannelBase setup = mixService.trackContainer.automation;
        // Without an automation channel the bindings and listener are skipped, but the panel is
        // still applied to the activity, just disabled.
        if (setup == null) {
            // no setup data from the console
            DialogHelper.showNotSupportedToast(view.surface.getContext());
            view.enabled = false;
        } else {
            view.hardMuteButton.attachState(setup.dimParam, true, true);
            view.dcaGroupsButton.attachState(setup.muteParam, true, true);
            view.lockButton.attachState(setup.delayParam, true, true);
            view.syncClockButton.listener = this;
        }
        activity.applyState(this.settingsView);
    }

    @Override
    public final void onDeactivate() {
        if (settingsView != null) {
            settingsView.update();
            settingsView = null;
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public final void createMenu(Menu menu) {
    }

    /**
     * Triggered on clock sync
     */
    @Override
    public final void onValueChanged(int which) {
        // Only code 0 acts; any other code the panel reports is ignored.
        if (which == 0) {
            // sync clock
            mixService.trackContainer.reset();
            Toast.makeText(activity, "Device clock synced to console", Toast.LENGTH_SHORT).show();
        }
    }
}
