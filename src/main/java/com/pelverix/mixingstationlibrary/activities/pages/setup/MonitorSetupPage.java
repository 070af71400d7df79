package com.pelverix.mixingstationlibrary.activities.pages.setup;

import app.mixer.core.api.model.console.MixerModel;
import app.mixer.core.api.model.console.scales.ValueRanges;
import app.mixer.core.api.model.console.setup.MonitorSetup;
import app.mixer.core.api.model.console.timing.Scheduler;
import app.model.BaseNode;

import android.view.Menu;
import android.view.MenuItem;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.data.ui.panels.SourcePanel;
import com.pelverix.mixingstationlibrary.surface.controls.composite.ToggleKnobControl;

/**
 * Monitor settings page
 */
public final class MonitorSetupPage
        extends ActivityController {
    /**
     * Created once and reused; onDeactivate updates it but does not clear the field.
     */
    private SourcePanel monitorView;

    public MonitorSetupPage(SurfaceActivity activity) {
        super(activity, 127, 0);
        activity.actionBar.setTitle("Console Setup");
        activity.actionBar.setSubtitle("Monitor Setup");
    }

    @Override
    public final void onActivate() {
        Scheduler scheduler = mixService.trackContainer.drawer.scheduler;
        // Stopping before starting restarts the scheduler on every activation, whether or not it
        // was already running.
        scheduler.stop();
        scheduler.start();
        if (monitorView == null) {
            monitorView = new SourcePanel(activity.surfaceView, activity, mixService.trackContainer);
        }

        // set up the UI
        MixerModel mixer = mixService.trackContainer;
        SourcePanel view = monitorView;
        MonitorSetup monitor = mixer.automation.monitor;
        ValueRanges ranges = mixer.ranges;
        // Knob scales come from the mixer's ValueRanges, not fixed limits.
        view.levelKnob.bind(monitor.level, ranges.levelRange, "Level");
        view.rangeControl.bind(monitor.rangedSetting, ranges.settingRange(), false);
        ToggleKnobControl dimControl = view.dimControl;
        BaseNode dimSwitch = monitor.dimSwitch;
        BaseNode dimLevel = monitor.dimLevel;
        dimControl.toggle.bind(dimSwitch, true, true);
        // The dim toggle and dim knob share one composite control but bind separate nodes.
        dimControl.knob.bind(dimLevel, ranges.dimRange(), "Dim");
        view.trimKnob.bind(monitor.trim, ranges.trimRange, "Trim");
        view.switchControl.bind(monitor.switchSetting, true, true);
        // Seven labels indexed by the source value, from 0 "Off" to 6 "Aux 7/8".
        view.sourceSelector.bind(monitor.source, new String[]{"Off", "LR Bus", "LR+M/C", "LR PFL", "LR AFL", "Aux5/6", "Aux 7/8"});
        view.firstOptionControl.bind(monitor.firstOption);
        view.secondOptionControl.bind(monitor.secondOption);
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
