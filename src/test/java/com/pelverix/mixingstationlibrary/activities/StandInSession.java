package com.pelverix.mixingstationlibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.activities.setup.SetupActivity;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.radio.RadioGroup;
import com.pelverix.mixingstationlibrary.surface.settings.ConnectionSurface;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import java.util.concurrent.Callable;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import standin.StandInMixer;

/**
 * A session as a user starts it, for tests of the jobs on the connected pages: the stand-in mixer
 * on 127.0.0.1:10023, SurfaceActivity with the EULA accepted in its dialog, a connect by IP and
 * sync up to the main view (page 0); then touches on the page surface and menu items.
 */
public final class StandInSession {

    public final StandInMixer mixer;
    public final SurfaceActivity activity;
    public final MixService service;

    public StandInSession() throws Exception {
        this(true);
    }

    /** With connect false the session stays on the connect page (5) until connect() is called. */
    public StandInSession(boolean connect) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        mixer = StandInMixer.startWhenFree("2.10", 10023);
        try {
            activity = start(connect);
        } catch (Exception | AssertionError e) {
            mixer.stop();
            throw e;
        }
        service = MixService.instance;
    }

    private SurfaceActivity start(boolean connect) throws Exception {
        SurfaceActivity activity = Robolectric.buildActivity(SurfaceActivity.class).setup().get();
        AlertDialog eula = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Accept", eula.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        eula.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        MixService service = Robolectric.buildService(MixService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, MixService.class), service.onBind(null));
        if (connect) {
            connect(activity);
        }
        return activity;
    }

    public void connect() throws Exception {
        connect(activity);
    }

    /** Connects by IP from the connect page and waits for the sync to reach the main view. */
    private void connect(SurfaceActivity activity) throws Exception {
        ((ConnectionSurface) activity.surfaceView.eqSurface).detailView.addressValue.setValue("127.0.0.1", null);
        ((SetupActivity) activity.currentActivity).onValueChanged(1);
        waitFor(() -> activity.getActivityId() == 0);
        activity.surfaceView.surfaceChanged(activity.surfaceView.getHolder(), 0, 800, 480);
    }

    /** Disconnects from the main view's menu and connects again, so the app syncs anew. */
    public void reconnect() throws Exception {
        mainMenu(ViewIds.Menu_Disconnect);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        connect(activity);
    }

    /** Disconnects as the user does and ends the service, so no watchdog outlives the test. */
    public void stop() {
        try {
            activity.switchToBoundActivity();
            idle();
            service.onDestroy();
        } finally {
            mixer.stop();
        }
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (at most 30 s: a sync on a busy machine takes
     * longer than 10 s) and asserts it.
     */
    public void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; !condition.call() && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertEquals(true, condition.call());
    }

    /** Writes what the screen shows to target/screens/NAME.png. */
    public void screen(String name) throws Exception {
        SurfaceActivityTest.writeScreen(activity, name);
    }

    public boolean menu(int itemId) {
        boolean handled = activity.currentActivity.onMenuItemSelected(new RoboMenuItem(itemId));
        idle();
        return handled;
    }

    /**
     * Waits until the open page has asked the console for all its values (10 ms apart) and the
     * answers are in, as a user lets a page show before touching it: an answer that comes after a
     * touch would take the touched value back.
     */
    public void settle() throws Exception {
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().equals("DemandRequest")));
    }

    /** A finger down at (x, y), moved by (dx, dy) in steps, and lifted, on the page surface. */
    public void touch(float x, float y, float dx, float dy) throws Exception {
        settle();
        long t = SystemClock.uptimeMillis();
        send(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10 && (dx != 0 || dy != 0); i++) {
            send(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        send(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    /**
     * Drags a fader's thumb by dy: finds the thumb as a finger does, by touching down the middle
     * of the widget until a down is taken.
     */
    public void drag(BaseWidget fader, float dy) throws Exception {
        settle();
        long t = SystemClock.uptimeMillis();
        float x = fader.bounds.centerX();
        for (float y = fader.bounds.top + 2; y < fader.bounds.bottom; y += 4) {
            send(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            if (fader.pressed) {
                send(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, x, y, 0));
                touch(x, y, 0, dy);
                return;
            }
        }
        throw new AssertionError("no thumb on " + fader);
    }

    /** Holds a finger on the widget until its long press fires, then lifts it. */
    public void hold(BaseWidget widget) throws Exception {
        settle();
        long t = SystemClock.uptimeMillis();
        float x = widget.bounds.centerX(), y = widget.bounds.centerY();
        send(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Thread.sleep(ViewConfiguration.getLongPressTimeout() + 300);
        idle();
        send(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Scrolls the list up as a finger does and taps the item where it shows once the list stands still. */
    public void scrollAndTap(RadioGroup list, int item) throws Exception {
        touch(list.bounds.centerX(), list.bounds.bottom - 10, 0, -list.bounds.height() / 2);
        waitFor(() -> !list.layout.dragging);
        BaseWidget button = (BaseWidget) list.buttons.get(item);
        touch(button.bounds.centerX(), button.bounds.centerY() + (Float) field(list.layout, "offsetY"), 0, 0);
    }

    /** Slides the fader of the open fader dialog by dx, as a finger does. */
    public void dragDialogFader(float dx) {
        View fader = ShadowDialog.getLatestDialog().findViewById(ViewIds.FaderControl00);
        long t = SystemClock.uptimeMillis();
        fader.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 10; i++) {
            fader.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100 + dx * i / 10, 10, 0));
        }
        fader.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100 + dx, 10, 0));
        idle();
    }

    public void tap(BaseWidget widget) throws Exception {
        touch(widget.bounds.centerX(), widget.bounds.centerY(), 0, 0);
    }

    /** Opens the page with that id, as the page factory builds it. */
    public void open(int id) {
        activity.switchActivity(activity.createActivity(id), false);
        assertEquals(id, activity.getActivityId());
    }

    /** Picks an item of the main view's menu, as a user does. */
    public void mainMenu(int itemId) {
        open(0);
        menu(itemId);
    }

    /** Saves through the page's Save menu as a new file of that name, typed in its prompt. */
    public void saveAs(String name) {
        menu(ViewIds.Menu_Save);
        shadowOf(dialog()).clickOnItem(0);
        AlertDialog prompt = dialog();
        ((EditText) ((ViewGroup) prompt.findViewById(android.R.id.custom)).getChildAt(0)).setText(name);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    public AlertDialog dialog() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** A private widget of a surface (or of a class it extends), as a user's finger reaches it. */
    public static Object field(Object owner, String name) throws Exception {
        Class<?> type = owner.getClass();
        while (java.util.Arrays.stream(type.getDeclaredFields()).noneMatch(f -> f.getName().equals(name))) {
            type = type.getSuperclass();
        }
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private void send(MotionEvent event) {
        activity.surfaceView.onTouch(activity.surfaceView, event);
    }
}
