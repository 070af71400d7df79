/*
 * App setup page for general options on a ChannelStripSettingsSurface. Activation fetches the
 * settings node, builds a surface on it and seeds three controls from the current AppSettings
 * fields. It then attaches listeners that write each change into the node under its own key.
 * Deactivation writes the node back into AppSettings and drops the surface. It then applies the
 * USB MIDI setting to the mix service, so that setting takes effect only when the page is left.
 */
package com.pelverix.mixingstationlibrary.activities.setup.app;

import android.view.Menu;
import android.view.MenuItem;

import app.json.ConfigNode;
import app.settings.AppSettings;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.eula.EulaFlag;
import com.pelverix.mixingstationlibrary.surface.settings.ChannelStripSettingsSurface;

/**
 * App setup page for the general settings
 */
public final class GeneralSetupActivity extends ActivityController {
    private final AppSettings preferences;
    /**
     * Package-visible so the three listeners can write into it; replaced on every activation.
     */
    ConfigNode session;
    private ChannelStripSettingsSurface surfaceView;

    public GeneralSetupActivity(SurfaceActivity activity) {
        super(activity, 12, 0);
        activity.actionBar.setTitle("App Setup");
        activity.actionBar.setSubtitle("General");

        this.preferences = this.mixService.appSettings;
    }

    @Override
    public void onActivate() {
        // Re-read on every activation; onDeactivate drops the detached surface, so a new one is built
        // with this node.
        this.session = this.preferences.getElement();
        if (this.surfaceView == null) {
            this.surfaceView = new ChannelStripSettingsSurface(this.activity.surfaceView, this.activity, this.session);
        }

        // Seeding happens before any listener is attached and with a null sender, so these initial
        // values are not written back into the node.
        this.surfaceView.orientationLock.setValue(this.preferences.lockOrientation, null);
        this.surfaceView.peakHoldMode.setValue(this.preferences.peakHoldDb, null);
        this.surfaceView.rtaAveraging.setValue(this.preferences.rtaAveraging, null);

        // Listeners are added to a surface built for this activation, because onDeactivate drops
        // it; repeated visits therefore do not stack listeners.
        this.surfaceView.orientationLock.addListener(new LockOrientationListener(this, (byte) 0), false);
        this.surfaceView.peakHoldMode.addListener(new PeakHoldListener(this, (byte) 0), false);
        this.surfaceView.rtaAveraging.addListener(new RtaAveragingListener(this, (byte) 0), false);

        this.activity.applyState(this.surfaceView);
    }

    @Override
    public void onDeactivate() {
        new EulaFlag();
        // Copies the edited node back into the settings before the surface is updated and dropped.
        this.preferences.readFrom(this.session);
        this.surfaceView.update();
        this.surfaceView = null;

        // Runs after readFrom, so it uses the usbMidi value just taken from the node.
        this.mixService.setUsbMidi(this.preferences.usbMidi);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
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
