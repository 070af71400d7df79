package com.pelverix.mixingstationlibrary.activities.pages;

import static com.pelverix.mixingstationlibrary.activities.ConnectedActivity.await;
import static com.pelverix.mixingstationlibrary.activities.ConnectedActivity.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import app.grid.Row;
import app.track.TrackContainer;
import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.activities.ConnectedActivity;
import com.pelverix.mixingstationlibrary.activities.pages.effects.EffectOverviewPage;
import com.pelverix.mixingstationlibrary.data.ui.panels.FilterPanel;
import com.pelverix.mixingstationlibrary.data.ui.panels.InputGainPanel;
import com.pelverix.mixingstationlibrary.data.ui.panels.MuteSystemPanel;
import com.pelverix.mixingstationlibrary.data.ui.panels.SourcePanel;
import com.pelverix.mixingstationlibrary.data.ui.panels.TalkbackPanel;
import com.pelverix.mixingstationlibrary.surface.channel2.KnobGridSurface;
import com.pelverix.mixingstationlibrary.surface.component.panel.FilterSelectionSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import com.pelverix.mixingstationlibrary.surface.radio.RadioButton;
import com.pelverix.mixingstationlibrary.surface.radio.RadioGroup;
import com.pelverix.mixingstationlibrary.surface.routing.XlrSurface;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.RotaryKnob;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.StandInMixer;

/** Console screens against the stand-in mixer: a control on the page changes the console. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ConsoleScreensJobsTest {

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

    /** A tap: down and up on the widget. */
    private static void tap(BaseWidget widget) {
        widget.onDown(1, 1);
        widget.onUp(1, 1);
        ConnectedActivity.idle();
    }

    /** Taps a switch; the console's value at the address follows the switch's new state. */
    private void tapSends(ToggleSurface toggle, String address) throws Exception {
        boolean before = (Boolean) toggle.state.getValue();
        tap(toggle);
        assertEquals(!before, toggle.state.getValue());
        assertTrue(address, await(() -> Integer.valueOf(before ? 0 : 1).equals(mixer.get(address))));
    }

    private <T> T surface() {
        return (T) app.activity.surfaceView.eqSurface;
    }

    @Test
    public void consoleSetupPagesChangeTheConsole() throws Exception {
        app.menu(ViewIds.Menu_ConsoleSetup);
        assertEquals(121, app.activity.getActivityId());
        tapSends(this.<MuteSystemPanel>surface().hardMuteButton, "/-prefs/hardmute");

        app.menu(ViewIds.Menu_HeadampsSetup);
        assertEquals(114, app.activity.getActivityId());
        InputGainPanel headamps = surface();
        tap(headamps.lockStageboxButton);
        assertTrue(await(() -> Integer.valueOf(1).equals(mixer.get("/-prefs/haflags"))));
        tap(headamps.haGainSplitButton);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> Integer.valueOf(3).equals(mixer.get("/-prefs/haflags"))));

        app.open(127);
        tapSends(this.<SourcePanel>surface().monoButton, "/config/solo/mono");
        app.open(128);
        tapSends(this.<TalkbackPanel>surface().enableButton, "/config/talk/enable");
        app.open(129);
        tapSends(this.<FilterPanel>surface().onButton, "/-stat/osc/on");
    }

    @Test
    public void outputSourceChangeReachesTheConsole() throws Exception {
        app.menu(ViewIds.Menu_RoutingOutput);
        assertEquals(112, app.activity.getActivityId());
        Field sources = XlrSurface.class.getDeclaredField("sourceListA");
        sources.setAccessible(true);
        RadioGroup list = (RadioGroup) sources.get(surface());
        tap((RadioButton) list.buttons.get(5));
        assertTrue(await(() -> Integer.valueOf(5).equals(mixer.get("/outputs/main/01/src"))));
    }

    private static boolean between(float value, float low, float high) {
        return value > low && value < high;
    }

    @Test
    public void meterPagesReceiveTheConsolesMeters() throws Exception {
        TrackContainer console = app.service.trackContainer;
        app.menu(ViewIds.Menu_Meters_IO);
        assertEquals(109, app.activity.getActivityId());
        // Channel 1 at 0.75 fader and bus 1 reach the I/O meters, in dB.
        assertTrue(await(() -> between(console.tracks[0].meters.value, -20, 0) && between(console.tracks[48].postFader.value, -20, 0)));
        app.open(119);
        assertTrue(await(() -> between(console.tracks[1].fader.level.value, -10, 0)));
        app.open(116);
        float[] spectrum = (float[]) console.controls.holdTime.getValue();
        assertTrue(await(() -> between(spectrum[0], -20, 0)));
    }

    @Test
    public void effectParameterIsEditedOnTheRack() throws Exception {
        app.menu(ViewIds.Menu_FX);
        assertEquals(107, app.activity.getActivityId());
        ((EffectOverviewPage) app.activity.currentActivity).onValueChanged(0);
        assertEquals(108, app.activity.getActivityId());
        Row rack = app.service.trackContainer.inputs.rows[0];
        Object before = mixer.get("/fx/1/par/01");
        Field knobs = KnobGridSurface.class.getDeclaredField("knobs");
        knobs.setAccessible(true);
        RotaryKnob knob = (RotaryKnob) ((Object[]) knobs.get(surface()))[0];
        knob.onDown(1, 100);
        knob.onDrag(1, 40);
        knob.onUp(1, 40);
        assertTrue(await(() -> !before.equals(mixer.get("/fx/1/par/01"))));
        assertEquals(rack.cellStates[0].getValue(), mixer.get("/fx/1/par/01"));
    }

    @Test
    public void usbRecorderTransportReachesTheConsole() throws Exception {
        app.menu(ViewIds.Menu_USB);
        assertEquals(113, app.activity.getActivityId());
        FilterSelectionSurface transport = surface();
        // Play first plays the selected file (the first one), then plays on.
        tap(transport.levelBar);
        assertEquals(-1, transport.sourceModel.selected.getValue());
        tap(transport.levelBar);
        assertTrue(await(() -> Integer.valueOf(2).equals(mixer.get("/-stat/tape/state"))));
        tap(transport.panKnob);
        assertTrue(await(() -> Integer.valueOf(0).equals(mixer.get("/-stat/tape/state"))));
        tap(transport.phaseButton);
        assertTrue(await(() -> Integer.valueOf(4).equals(mixer.get("/-stat/tape/state"))));
    }
}
