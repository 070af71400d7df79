package com.pelverix.mixingstationlibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.os.Environment;
import android.os.Looper;
import com.pelverix.mixingstationlibrary.activities.setup.SetupActivity;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.settings.ConnectionSurface;
import java.util.concurrent.Callable;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Test helper: SurfaceActivity started, its EULA accepted in the dialog and connected through the
 * connect page to a stand-in mixer on 127.0.0.1:10023, up to the main view (page 0).
 */
public final class ConnectedActivity {

    public final SurfaceActivity activity;
    public final MixService service;

    public ConnectedActivity() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(SurfaceActivity.class).setup().get();
        AlertDialog eula = (AlertDialog) ShadowDialog.getLatestDialog();
        eula.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        service = Robolectric.buildService(MixService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, MixService.class), service.onBind(null));
        ConnectionSurface connect = (ConnectionSurface) activity.surfaceView.eqSurface;
        connect.detailView.addressValue.setValue("127.0.0.1", null);
        ((SetupActivity) activity.currentActivity).onValueChanged(1);
        await(() -> activity.getActivityId() == 0);
        assertEquals(0, activity.getActivityId());
    }

    /** Opens the page with this id as the activity does. */
    public void open(int id) {
        activity.switchActivity(activity.createActivity(id), false);
        assertEquals(id, activity.getActivityId());
    }

    /** Picks an item of the main view's menu, as a user does. */
    public void menu(int itemId) {
        open(0);
        activity.currentActivity.onMenuItemSelected(new RoboMenuItem(itemId));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds or 20 s pass; returns the condition. */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (condition.call()) {
                return true;
            }
        }
        return condition.call();
    }

    /** A private widget of a surface, as a user's finger reaches it. */
    public static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The latest dialog, shown. */
    public static AlertDialog dialog() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
