package com.pelverix.mixingstationlibrary.activities.pages.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.option.SettingNode;
import app.track.TrackContainer;
import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.activities.StandInJobs;
import com.pelverix.mixingstationlibrary.activities.StandInSession;
import com.pelverix.mixingstationlibrary.activities.pages.CustomButtonsController;
import com.pelverix.mixingstationlibrary.data.ui.panels.FilterPanel;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import android.app.AlertDialog;
import org.junit.Test;

/** Mute-group and DCA setup, feedback detection and console security against the stand-in. */
public class GroupsAndSecurityJobsTest extends StandInJobs {

    /** The first channel's switch on a group page's strip panel. */
    private ToggleSurface firstStrip() throws Exception {
        Object panel = StandInSession.field(app.activity.surfaceView.eqSurface, "faders");
        return ((ToggleSurface[]) StandInSession.field(panel, "channelStrips"))[0];
    }

    @Test
    public void muteGroupAssignsAChannel() throws Exception {
        app.mainMenu(ViewIds.Menu_Buttons);
        // A hold on the second mute group button of the overlay opens its setup.
        ((CustomButtonsController) app.activity.currentActivity).onIndex(1);
        assertEquals(20, app.activity.getActivityId());
        app.tap(firstStrip());
        app.waitFor(() -> Integer.valueOf(2).equals(mixer.get("/ch/01/grp/mute")));
    }

    @Test
    public void dcaPageAssignsAChannel() throws Exception {
        app.open(21);
        app.tap(firstStrip());
        app.waitFor(() -> Integer.valueOf(1).equals(mixer.get("/ch/01/grp/dca")));
    }

    @Test
    public void feedbackDetectionReadsTheRta() throws Exception {
        app.mainMenu(ViewIds.Menu_FeedbackDetection);
        assertEquals(10, app.activity.getActivityId());
        TrackContainer console = app.service.trackContainer;
        float[] spectrum = (float[]) console.controls.holdTime.getValue();
        app.waitFor(() -> spectrum[0] < 0 && spectrum[0] > -20);
    }

    @Test
    public void feedbackDetectionCutsTheTargetGeqAtARisingOscillator() throws Exception {
        // At the console, channel 1 inserts FX 5 L, a Dual GEQ: the page's first target.
        mixer.set("/ch/01/insert/sel", 9);
        app.open(129);
        FilterPanel oscillator = (FilterPanel) app.activity.surfaceView.eqSurface;
        app.tap(oscillator.onButton);
        app.tap(oscillator.destinationView);
        app.dialog().getListView().performItemClick(null, 18, 18);
        app.waitFor(() -> Integer.valueOf(18).equals(mixer.get("/config/osc/dest")));
        app.mainMenu(ViewIds.Menu_FeedbackDetection);
        app.tap((ToggleSurface) StandInSession.field(app.activity.surfaceView.eqSurface, "autoEqButton"));
        // The oscillator (at 632 Hz, on Main LR) is raised step by step at the console until the
        // app cuts the GEQ's 630 Hz band (within 30 s, as StandInSession.waitFor allows a busy machine).
        for (int step = 0; step < 150 && (Float) mixer.get("/fx/5/par/16") >= 0.5f; step++) {
            mixer.set("/config/osc/level", Math.min(1f, 0.8f + step * 0.01f));
            Thread.sleep(200);
            app.idle();
        }
        assertTrue((Float) mixer.get("/fx/5/par/16") < 0.5f);
    }

    @Test
    public void passwordAndBusLockAreStoredOnTheConsole() throws Exception {
        app.mainMenu(ViewIds.Menu_Security);
        assertEquals(131, app.activity.getActivityId());
        Object view = app.activity.surfaceView.eqSurface;
        ((app.model.BaseNode) StandInSession.field(view, "passwordValue")).setValue("1234", null);
        app.tap(((ToggleSurface[]) StandInSession.field(view, "busFaders"))[0]);
        app.open(0);
        // Stored as the name of routing preset 100, as the page's title tells.
        app.waitFor(() -> String.valueOf(mixer.get("/-libs/r/100/name")).endsWith("1234"));
        SettingNode security = app.service.trackContainer.timing;
        assertEquals("1234", security.getKey());
        assertTrue(security.accepts(0));
    }
}
