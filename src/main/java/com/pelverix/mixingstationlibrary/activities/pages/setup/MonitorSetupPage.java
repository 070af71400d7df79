/*
 * Binds the monitor section of the mixer's solo channel to a SourcePanel each time the page
 * activates. onActivate restarts the meter task queue, creates the panel once, attaches level,
 * delay, dim, trim, mono, source selection and two meters to the panel's controls using scales
 * from the container's ScaleSet, and applies the panel to the activity. onDeactivate only calls
 * update, so the panel is kept and rebound on the next activation.
 */
package com.pelverix.mixingstationlibrary.activities.pages.setup;

import app.track.TrackContainer;
import app.scale.ScaleSet;
import app.channel.SoloChannel;
import app.task.MeterControl;
import app.model.BaseNode;

import android.view.Menu;
import android.view.MenuItem;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.data.ui.panels.SourcePanel;
import com.pelverix.mixingstationlibrary.surface.channel3.dim.DimSurface;

/**
 * Monitor settings page
 */
public final class MonitorSetupPage
        extends ActivityController {
    /**
     * Created lazily on first activation and never cleared, so later activations rebind the same
     * instance.
     */
    private SourcePanel monitorView;

    public MonitorSetupPage(SurfaceActivity activity) {
        super(activity, 127, 0);
        activity.actionBar.setTitle("Console Setup");
        activity.actionBar.setSubtitle("Monitor Setup");
    }

    @Override
    public final void onActivate() {
        // Stopping before starting restarts the queue even if it was already running.
        MeterControl scheduler = mixService.trackContainer.drawer.taskQueue;
        scheduler.stop();
        scheduler.start();
        if (monitorView == null) {
            monitorView = new SourcePanel(activity.surfaceView, activity, mixService.trackContainer);
        }

        // set up the UI
        TrackContainer mixer = mixService.trackContainer;
        SourcePanel view = monitorView;
        SoloChannel monitor = mixer.automation.solo;
        ScaleSet ranges = mixer.clips;
        view.levelStrip.bindWithLabel(monitor.level, ranges.coordScale, "Level");
        view.meter.setDelay(monitor.delay, ranges.createLogScale(), false);
        DimSurface dimControl = view.indicator;
        BaseNode dimSwitch = monitor.dim;
        BaseNode dimLevel = monitor.dimAtt;
        dimControl.dimButton.attachState(dimSwitch, true, true);
        // Dim level gets a new scale from createArrayScale on each activation, while level and
        // trim use the shared coordScale and symmetricScale fields.
        dimControl.levelControl.bindWithLabel(dimLevel, ranges.createArrayScale(), "Dim");
        view.monoStrip.bindWithLabel(monitor.sourceTrim, ranges.symmetricScale, "Trim");
        view.monoButton.attachState(monitor.mono, true, true);
        // The route selector shows these seven labels in order for monitor.source.
        view.routeView.setModelAndItems(monitor.source, new String[]{"Off", "LR Bus", "LR+M/C", "LR PFL", "LR AFL", "Aux5/6", "Aux 7/8"});
        view.leftSend.bindModel(monitor.levelMeter);
        view.rightSend.bindModel(monitor.peakMeter);
        activity.applyState(monitorView);
    }

    @Override
    public final void onDeactivate() {
        monitorView.update();
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public final void createMenu(Menu menu) {
    }
}
