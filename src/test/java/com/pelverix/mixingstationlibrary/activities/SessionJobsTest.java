package com.pelverix.mixingstationlibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.a.b.a.a.b.o.channel.MixerRev210;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import app.model.ValueListener;
import app.net.codec.MessageCodec;
import app.settings.AppSettings;
import app.storage.StorageFolder;
import app.track.TrackContainer;
import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.activities.setup.SetupActivity;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.component.channel.ChannelSurface;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.panel.OptionSelector;
import com.pelverix.mixingstationlibrary.surface.settings.ConnectionSurface;
import com.pelverix.mixingstationlibrary.surface.settings.SystemSettingsSurface;
import com.pelverix.mixingstationlibrary.surface.strip2.ChannelStripSurface2;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import meters.MeterSourcesFull;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.StandInMixer;

/**
 * The connect/session jobs a user drives from the connect page: search, unsupported firmware,
 * console password, offline, reconnect after a lost connection and the menu's disconnect, power
 * mode, the peak hold of locked and open sessions, the theme High Contrast keeps across a restart,
 * the app settings of both app setup pages and the system setup's skip sync and loss detection.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class SessionJobsTest {

    private StandInMixer mixer;
    private ActivityController<SurfaceActivity> controller;
    private SurfaceActivity activity;
    private MixService service;

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopMixer() {
        if (mixer != null) {
            mixer.stop();
        }
    }

    @Test
    public void searchListsTheConsoleAndPickingItConnects() throws Exception {
        startBehindEula("2.10").onValueChanged(0);
        AlertDialog list = waitForDialog("Select a console");
        assertEquals(8, activity.getActivityId());
        ListView items = list.getListView();
        assertTrue(items.getAdapter().getItem(0).toString(), items.getAdapter().getItem(0).toString().endsWith(" 127.0.0.1"));
        items.performItemClick(null, 0, 0);
        waitForPage(0);
    }

    @Test
    public void unsupportedFirmwareAsksAndContinuesWithTheNewestModel() throws Exception {
        connect(startBehindEula("9.99"));
        AlertDialog warning = waitForDialog("9.99\nThis firmware is not supported!\nContinue anyway?");
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForPage(0);
        assertTrue(service.console instanceof MixerRev210);
    }

    @Test
    public void lockedFullAccessAsksForTheConsolePasswordUntilItMatches() throws Exception {
        SetupActivity setup = startBehindEula("2.10");
        // The console keeps the password in routing preset 100: six characters of access mask
        // (bit 0 = the unrestricted mix), then the password.
        try (DatagramSocket socket = new DatagramSocket()) {
            byte[] set = MessageCodec.encodeStringPair("/-libs/r/100/name", "AQAAAAsecret");
            socket.send(new DatagramPacket(set, set.length, InetAddress.getLoopbackAddress(), 10023));
        }
        for (long end = System.currentTimeMillis() + 2000; !"AQAAAAsecret".equals(mixer.get("/-libs/r/100/name")) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        connect(setup);
        enterPassword(waitForDialog("Password required\nPassword is stored in routing preset slot 100"), "guess");
        assertEquals("Password is incorrect", ShadowToast.getTextOfLatestToast());
        assertEquals(9, activity.getActivityId());
        enterPassword((AlertDialog) ShadowDialog.getLatestDialog(), "secret");
        waitForPage(0);
    }

    @Test
    public void offlineOpensTheMainViewWithAModel() throws Exception {
        startBehindEula(null).onValueChanged(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getActivityId());
        assertTrue(service.console instanceof MixerRev210);
    }

    @Test
    public void lostConnectionWarnsReconnectGoesBackThroughConnectAndMenuDisconnects() throws Exception {
        connect(startBehindEula("2.10"));
        waitForPage(0);
        mixer.stop();
        // The console falls silent; its port stays taken, so no other stand-in on this machine
        // answers in its place.
        DatagramSocket silent = null;
        for (int i = 0; silent == null; i++) {
            try {
                silent = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 10023));
            } catch (BindException e) {
                // The stopped stand-in's socket closes once its receive thread has left.
                if (i == 100) throw e;
                Thread.sleep(10);
            }
        }
        AlertDialog warning = waitForDialog("Console did not respond the last 6 seconds");
        silent.close();
        mixer = StandInMixer.startWhenFree("2.10", 10023);
        final List<Object> pages = new CopyOnWriteArrayList<>();
        service.mixData.currentActivityId.addListener(new ValueListener() {
            @Override
            public void onChange(Object newValue, Object oldValue, Object source) {
                pages.add(newValue);
            }
        }, false);
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForPage(0);
        assertEquals(Arrays.asList(7, 9, 0), pages);
        assertEquals(null, activity.connectionDialog);

        // The menu's Disconnect asks first; Yes returns to setup, and the service Android then
        // stops closes the session, so its watchdog reports no more timeouts.
        activity.currentActivity.onMenuItemSelected(new RoboMenuItem(ViewIds.Menu_Disconnect));
        AlertDialog ask = waitForDialog("Disconnect?");
        assertEquals(0, activity.getActivityId());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, activity.getActivityId());
        TrackContainer session = service.console;
        service.onDestroy();
        assertFalse(session.drawer.watchdog.running);
    }

    @Test
    public void powerModeDisableKeepsTheSessionThroughPauseAndResume() throws Exception {
        // Setup (page 6) from the connect page's menu: power mode "Disable" takes no wake lock.
        startBehindEula("2.10").onMenuItemSelected(new RoboMenuItem(0));
        assertEquals(6, activity.getActivityId());
        ((SystemSettingsSurface) activity.surfaceView.eqSurface).screenOption.setValue(3, null);
        activity.onBackPressed();
        connect((SetupActivity) activity.currentActivity);
        waitForPage(0);
        assertEquals(3, service.mixConfig.powerSavingMode);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getActivityId());
    }

    @Test
    public void peakHoldRunsInALockedSessionAndIsFullInAnOpenOne() throws Exception {
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> errors.add(e));
        try {
            SetupActivity setup = startBehindEula("2.10");
            // Mix access "Bus 1" locks the session to that mix.
            ((ConnectionSurface) activity.surfaceView.eqSurface).statusValue.setValue(1, null);
            connect(setup);
            waitForPage(0);
            assertTrue(service.mixConfig.access.locked);
            // The peak hold ticks once a second on its own thread.
            Thread.sleep(2500);
            assertEquals(Collections.emptyList(), errors);

            activity.currentActivity.onMenuItemSelected(new RoboMenuItem(ViewIds.Menu_Disconnect));
            waitForDialog("Disconnect?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // "No restrictions": an open session, with the full peak hold.
            ((ConnectionSurface) activity.surfaceView.eqSurface).statusValue.setValue(0, null);
            connect((SetupActivity) activity.currentActivity);
            waitForPage(0);
            assertTrue(service.console.config instanceof MeterSourcesFull);
            Thread.sleep(2500);
            assertEquals(Collections.emptyList(), errors);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
    }

    @Test
    public void highContrastShowsTheLightThemeNowAndAfterARestart() throws Exception {
        StandInSession session = new StandInSession();
        try {
            session.mainMenu(ViewIds.Menu_AppSetup);
            session.tap(toggle(session, 0));
            assertEquals(200, ThemePaints.red);
        } finally {
            session.stop();
        }
        // A new process starts with the dark paints; the start applies the stored scheme.
        ThemePaints.applyDarkTheme();
        Robolectric.buildActivity(SurfaceActivity.class).setup();
        assertEquals(200, ThemePaints.red);
    }

    @Test
    public void appSettingsOfBothPagesAreSavedAndShowOnTheMainView() throws Exception {
        StandInSession session = new StandInSession();
        StorageFolder folder = session.service.mixSession.getStorage();
        try {
            // General (page 12): Fader Popup off, Peak Hold 5dB/sec.
            session.mainMenu(ViewIds.Menu_AppSetup);
            // Each page is paused and resumed (screen off and on) before its settings change.
            pauseAndResume(session);
            session.tap(toggle(session, 7));
            session.tap(((OptionSelector) setting(session, 2)).selector);
            session.dialog().getListView().performItemClick(null, 5, 0);
            // Its tab opens Channel Strip (page 13): Pan off, Solo button on.
            Object tabs = StandInSession.field(session.activity.surfaceView.eqSurface, "renderer");
            session.tap(((BaseWidget[]) StandInSession.field(tabs, "items"))[1]);
            assertEquals(13, session.activity.getActivityId());
            pauseAndResume(session);
            session.tap(toggle(session, 1));
            session.tap(toggle(session, 2));
            session.activity.onBackPressed();
            session.idle();
            ChannelStripSurface2 strip = ((ChannelSurface) session.activity.surfaceView.eqSurface).mainStrip.faders[0];
            assertNull(strip.panControl);
            assertNotNull(StandInSession.field(strip, "stereoPanel"));
        } finally {
            session.stop();
        }
        AppSettings saved = AppSettings.load(folder);
        assertEquals(Arrays.asList(false, 5, false, true),
                Arrays.asList(saved.faderPopup, saved.peakHoldDb, saved.showPan, saved.showSolo));
    }

    @Test
    public void systemSetupSkipSyncConnectsWithoutFetchingChannelNames() throws Exception {
        StandInSession session = new StandInSession(false);
        try {
            session.mixer.set("/ch/01/config/name", "Kick");
            systemSetup(session, "skipSync");
            ChannelStripSurface2 strip = ((ChannelSurface) session.activity.surfaceView.eqSurface).mainStrip.faders[0];
            assertEquals("", strip.levelFader.labelSource.getValue());
        } finally {
            session.stop();
        }
    }

    @Test
    public void systemSetupWithoutLossDetectionWarnsNotOnASilentConsole() throws Exception {
        StandInSession session = new StandInSession(false);
        try {
            systemSetup(session, "detectLosses");
            session.mixer.stop();
            // A watchdog checks 11 s after the sync and every 5 s after.
            for (long end = System.currentTimeMillis() + 12000; System.currentTimeMillis() < end; ) {
                session.idle();
                Thread.sleep(50);
            }
            assertNull(session.activity.connectionDialog);
            assertEquals(0, session.activity.getActivityId());
        } finally {
            session.stop();
        }
    }

    /** Turns one switch of the connect page's Setup (page 6) over, goes back and connects. */
    private static void systemSetup(StandInSession session, String option) throws Exception {
        session.menu(0);
        assertEquals(6, session.activity.getActivityId());
        session.tap((BaseWidget) StandInSession.field(session.activity.surfaceView.eqSurface, option));
        session.activity.onBackPressed();
        session.connect();
    }

    /** The i-th setting on an app setup page. */
    private static Object setting(StandInSession session, int i) throws Exception {
        return ((List<?>) StandInSession.field(session.activity.surfaceView.eqSurface, "items")).get(i);
    }

    /** The On button of the i-th setting on an app setup page. */
    private static BaseWidget toggle(StandInSession session, int i) throws Exception {
        return (BaseWidget) StandInSession.field(setting(session, i), "toggleButton");
    }

    /** Opens the connect page with the stand-in running (unless firmware is null), EULA accepted. */
    private SetupActivity startBehindEula(String firmware) throws Exception {
        if (firmware != null) {
            mixer = StandInMixer.startWhenFree(firmware, 10023);
        }
        controller = Robolectric.buildActivity(SurfaceActivity.class).setup();
        activity = controller.get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        service = Robolectric.buildService(MixService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, MixService.class), service.onBind(null));
        return (SetupActivity) activity.currentActivity;
    }

    private static void pauseAndResume(StandInSession session) {
        session.activity.onPause();
        session.activity.onResume();
        session.idle();
    }

    private void connect(SetupActivity setup) {
        ((ConnectionSurface) activity.surfaceView.eqSurface).detailView.addressValue.setValue("127.0.0.1", null);
        setup.onValueChanged(1);
    }

    private void enterPassword(AlertDialog prompt, String password) {
        ((EditText) shadowOf(prompt).getView()).setText(password);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForPage(int page) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; activity.getActivityId() != page && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(page, activity.getActivityId());
    }

    /** Waits for a showing dialog with this message (or title, for a list) and returns it. */
    private AlertDialog waitForDialog(String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && (text.equals(String.valueOf(shadowOf(dialog).getMessage()))
                    || text.equals(String.valueOf(shadowOf(dialog).getTitle())))) {
                return dialog;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no dialog " + text + " on page " + activity.getActivityId());
    }
}
