/*
 * Sets up the oscillator screen. onActivate restarts the meter task queue, creates a FilterPanel
 * on demand, binds the oscillator channel's meter, on state, level, filter select, two frequencies
 * and type to the panel, and builds a 26-entry destination list from track names for the
 * destination selector. onDeactivate calls update on the panel and clears it, so each activation
 * builds a fresh panel.
 */
package com.pelverix.mixingstationlibrary.activities.pages.setup;

import app.track.TrackContainer;
import app.scale.ScaleSet;
import app.channel.OscChannel;
import app.task.MeterControl;

import android.view.Menu;
import android.view.MenuItem;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.data.ui.panels.FilterPanel;

/**
 * Oscillator settings page
 */
public final class OscillatorSetupPage
        extends ActivityController {
    private FilterPanel oscillatorView;

    public OscillatorSetupPage(SurfaceActivity activity) {
        super(activity, 129, 0);
        activity.actionBar.setTitle("Console Setup");
        activity.actionBar.setSubtitle("Oscillator");
    }

    @Override
    public final void onActivate() {
        // upperIndex is the start track for the final loop; slot is the next free position in
        // destinations.
        int upperIndex = 64;
        int slot = 0;
        MeterControl scheduler = mixService.trackContainer.drawer.taskQueue;
        scheduler.stop();
        scheduler.start();
        if (oscillatorView == null) {
            oscillatorView = new FilterPanel(activity.surfaceView, activity, mixService.trackContainer);
        }

        // set up the UI
        FilterPanel view = oscillatorView;
        TrackContainer mixer = mixService.trackContainer;
        ScaleSet ranges = mixService.trackContainer.clips;
        OscChannel oscillator = mixer.automation.osc;
        view.routeSend.bindModel(oscillator.meter);
        view.onButton.attachState(oscillator.onState, true, true);
        view.onLevel.bindWithLabel(oscillator.level, ranges.coordScale, "Level");
        view.freqButton.attachState(oscillator.filterSelect, true, true);
        view.freqStrip.bindWithLabel(oscillator.f1, ranges.gridScale, "Freq 1");
        view.sendStrip.bindWithLabel(oscillator.f2, ranges.gridScale, "Freq 2");
        view.sendView.setModelAndItems(oscillator.type, new String[]{"Sine Wave", "Pink Noise", "White Noise"});

        // destinations: channels 48-63, channel 70 as L/R/LR, channel 71, channels 64-69
        String[] destinations = new String[26];
        int channelIndex = 48;
        // After this loop slot is 16, so track 70's L, R and LR names land in slots 16, 17 and 18.
        while (channelIndex < 64) {
            destinations[slot] = mixer.tracks[channelIndex].toString();
            channelIndex++;
            slot++;
        }
        String baseName = mixer.tracks[70].toString();
        destinations[slot] = baseName + " L";
        slot++;
        destinations[slot] = baseName + " R";
        int lrSlot = slot + 1;
        destinations[lrSlot] = baseName + " LR";
        int nextSlot = lrSlot + 1;
        // Track 71 takes slot 19; the last loop then fills slots 20 to 25 with tracks 64 to 69,
        // ending exactly at the array's end.
        destinations[nextSlot] = mixer.tracks[71].toString();
        int upperSlot = nextSlot + 1;
        while (upperIndex < 70) {
            destinations[upperSlot] = mixer.tracks[upperIndex].toString();
            upperIndex++;
            upperSlot++;
        }
        view.destinationView.setModelAndItems(oscillator.dest, destinations);
        activity.applyState(oscillatorView);
    }

    @Override
    public final void onDeactivate() {
        if (oscillatorView != null) {
            oscillatorView.update();
            oscillatorView = null;
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public final void createMenu(Menu menu) {
    }
}
