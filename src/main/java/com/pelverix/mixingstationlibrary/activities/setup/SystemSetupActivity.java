/*
 * Edits app-wide settings (power saving, connection loss detection, bus processing, skipping
 * console sync) on a system settings surface. onActivate stops the mix service, loads AppSettings
 * from storage only when none were passed, falls back to defaults, and copies four values into the
 * surface. onDeactivate calls update on the surface, then saves the settings to storage.
 * SetupActivity opens it from its menu and passes its own settings object.
 */
package com.pelverix.mixingstationlibrary.activities.setup;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import app.track.BaseSettings;
import app.settings.AppSettings;
import app.storage.StorageException;
import app.storage.StorageFolder;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.data.provider.SurfaceProvider;
import com.pelverix.mixingstationlibrary.eula.EulaFlag;
import com.pelverix.mixingstationlibrary.surface.settings.SystemSettingsSurface;

/**
 * System setup activity
 */
public final class SystemSetupActivity extends ActivityController {
    private AppSettings console;
    private SystemSettingsSurface setupView;
    private BaseSettings settings;

    /**
     * The settings object comes from SetupActivity, so both pages work on the same instance.
     */
    public SystemSetupActivity(SurfaceActivity activity, AppSettings console) {
        super(activity, 6, 5);
        this.console = console;
        activity.actionBar.setTitle("Setup");
        activity.actionBar.setSubtitle(null);
    }

    @Override
    public final void onActivate() {
        this.activity.stopMixService();
        settings = SurfaceProvider.create().delegate.getPalette();
        //First run initialization
        if (this.console == null) {
            // Unlike SetupActivity, a load error here is ignored without a message and defaults
            // are used.
            try {
                StorageFolder tree =
                        new StorageFolder(this.settings);
                new EulaFlag();
                this.console = AppSettings.load(tree);
            } catch (StorageException ex) {
            }
        }
        if (this.console == null) {
            this.console = new AppSettings();
        }

        if (this.setupView == null) {
            //System setup
            this.setupView =
                    new SystemSettingsSurface(this.activity.surfaceView);
        }

        SystemSettingsSurface view = this.setupView;
        AppSettings console = this.console;
        // The surface keeps a reference to the settings object besides the four copied values.
        view.prefs = console;
        view.screenOption.setValue(console.powerSavingMode, view);
        view.detectLossesEnabled.setValue(console.detectConnectionLosses, view);
        view.allowBusAccessEnabled.setValue(console.busProcessing, view);
        view.skipSyncEnabled.setValue(console.skipConsoleSync, view);
        this.activity.applyState(this.setupView);
    }

    @Override
    public final void onDeactivate() {
        //Save changes
        this.setupView.update();
        // update runs just before this save, so edits made on the surface are included.
        try {
            StorageFolder tree = new StorageFolder(this.settings);
            this.console.save(tree);
        } catch (StorageException ex) {
            Toast.makeText(this.activity, "Save error: " + ex.getMessage(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    protected final int getRequestCode() {
        return 10;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public final void createMenu(Menu menu) {
    }
}
