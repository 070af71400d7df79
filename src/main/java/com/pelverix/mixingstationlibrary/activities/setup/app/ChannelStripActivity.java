/*
 * App setup page that edits the settings node on a GeneralSettingsSurface. Activation fetches the
 * node from the shared AppSettings and shows a surface built on it. Deactivation passes the node
 * back through readFrom, updates the surface and drops it. The two calls are paired: onDeactivate
 * uses the node and the surface set by the latest onActivate, so it must not run first.
 */
package com.pelverix.mixingstationlibrary.activities.setup.app;

import android.view.Menu;
import android.view.MenuItem;

import app.json.ConfigNode;
import app.settings.AppSettings;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.eula.EulaFlag;
import com.pelverix.mixingstationlibrary.surface.settings.GeneralSettingsSurface;

/**
 * App setup page for the channel strip settings
 */
public final class ChannelStripActivity extends ActivityController {
    private final AppSettings preferences;
    /**
     * Node shared with the surface and handed to readFrom when the page is left.
     */
    private ConfigNode settings;
    private GeneralSettingsSurface surfaceView;

    public ChannelStripActivity(SurfaceActivity activity) {
        super(activity, 13, 0);
        activity.actionBar.setTitle("App Setup");
        activity.actionBar.setSubtitle("Channel Strip");

        this.preferences = this.mixService.appSettings;
    }

    @Override
    public void onActivate() {
        // The node is re-read on every activation, and onDeactivate drops the surface, so a new one
        // is built with it.
        this.settings = this.preferences.getElement();
        if (this.surfaceView == null) {
            this.surfaceView = new GeneralSettingsSurface(this.activity.surfaceView, this.activity, this.settings);
        }
        this.activity.applyState(this.surfaceView);
    }

    @Override
    public void onDeactivate() {
        new EulaFlag();
        // Copies the node back into the settings before the surface is updated and dropped.
        this.preferences.readFrom(this.settings);
        this.surfaceView.update();
        this.surfaceView = null;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // The page adds no menu items, so no selection is handled here.
        return false;
    }

    @Override
    public void createMenu(Menu menu) {
    }

    @Override
    protected int getDefaultOrientation() {
        return 10;
    }
}
