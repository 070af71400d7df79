package com.pelverix.mixingstationlibrary.activities.pages.groups;

import static com.pelverix.mixingstationlibrary.activities.ConnectedActivity.await;
import static com.pelverix.mixingstationlibrary.activities.ConnectedActivity.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.option.SettingNode;
import app.track.TrackContainer;
import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.activities.ConnectedActivity;
import com.pelverix.mixingstationlibrary.activities.pages.CustomButtonsController;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.StandInMixer;

/** Mute-group and DCA setup, feedback detection and console security against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GroupsAndSecurityJobsTest {

    private StandInMixer mixer;
    private ConnectedActivity app;

    @Before
    public void connect() throws Exception {
        mixer = StandInMixer.startWhenFree("2.10", 10023);
        app = new ConnectedActivity();
    }

    @After
    public void stopMixer() {
        if (mixer != null) {
            mixer.stop();
        }
    }

    private static void tap(ToggleSurface toggle) {
        toggle.onDown(1, 1);
        toggle.onUp(1, 1);
        ConnectedActivity.idle();
    }

    /** The first channel's switch on a group page's strip panel. */
    private ToggleSurface firstStrip() throws Exception {
        Object panel = field(app.activity.surfaceView.eqSurface, "faders");
        return ((ToggleSurface[]) field(panel, "channelStrips"))[0];
    }

    @Test
    public void muteGroupAssignsAChannel() throws Exception {
        app.menu(ViewIds.Menu_Buttons);
        // A hold on the second mute group button of the overlay opens its setup.
        ((CustomButtonsController) app.activity.currentActivity).onIndex(1);
        assertEquals(20, app.activity.getActivityId());
        tap(firstStrip());
        assertTrue(await(() -> Integer.valueOf(2).equals(mixer.get("/ch/01/grp/mute"))));
    }

    @Test
    public void dcaPageAssignsAChannel() throws Exception {
        app.open(21);
        tap(firstStrip());
        assertTrue(await(() -> Integer.valueOf(1).equals(mixer.get("/ch/01/grp/dca"))));
    }

    @Test
    public void feedbackDetectionReadsTheRta() throws Exception {
        app.menu(ViewIds.Menu_FeedbackDetection);
        assertEquals(10, app.activity.getActivityId());
        TrackContainer console = app.service.trackContainer;
        float[] spectrum = (float[]) console.controls.holdTime.getValue();
        assertTrue(await(() -> spectrum[0] < 0 && spectrum[0] > -20));
    }

    @Test
    public void passwordAndBusLockAreStoredOnTheConsole() throws Exception {
        app.menu(ViewIds.Menu_Security);
        assertEquals(131, app.activity.getActivityId());
        Object view = app.activity.surfaceView.eqSurface;
        ((app.model.BaseNode) field(view, "passwordValue")).setValue("1234", null);
        tap(((ToggleSurface[]) field(view, "busFaders"))[0]);
        app.open(0);
        // Stored as the name of routing preset 100, as the page's title tells.
        assertTrue(await(() -> String.valueOf(mixer.get("/-libs/r/100/name")).endsWith("1234")));
        SettingNode security = app.service.trackContainer.timing;
        assertEquals("1234", security.getKey());
        assertTrue(security.accepts(0));
    }
}
