package com.pelverix.mixingstationlibrary.activities.pages;

import static com.pelverix.mixingstationlibrary.activities.ConnectedActivity.await;
import static com.pelverix.mixingstationlibrary.activities.ConnectedActivity.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.activities.ConnectedActivity;
import com.pelverix.mixingstationlibrary.data.ui.panels.FilterPanel;
import com.pelverix.mixingstationlibrary.data.ui.panels.InputGainPanel;
import com.pelverix.mixingstationlibrary.data.ui.panels.MuteSystemPanel;
import com.pelverix.mixingstationlibrary.data.ui.panels.SourcePanel;
import com.pelverix.mixingstationlibrary.data.ui.panels.TalkbackPanel;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import com.pelverix.mixingstationlibrary.surface.radio.RadioButton;
import com.pelverix.mixingstationlibrary.surface.radio.RadioGroup;
import com.pelverix.mixingstationlibrary.surface.routing.XlrSurface;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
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
}
