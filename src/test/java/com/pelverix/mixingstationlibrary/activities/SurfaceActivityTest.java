package com.pelverix.mixingstationlibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import app.model.ValueListener;
import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.activities.setup.SetupActivity;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.settings.ConnectionSurface;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import standin.StandInMixer;

/**
 * The start as the host runs it: SurfaceActivity on the connect page, the EULA accepted in its
 * dialog, a connect to the stand-in mixer on 127.0.0.1 through the connect and sync pages to the
 * main view. Each step writes what the screen shows to target/screens/*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class SurfaceActivityTest {

    private StandInMixer mixer;

    @After
    public void stopMixer() {
        if (mixer != null) {
            mixer.stop();
        }
    }

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void firstStartShowsTheConnectPageBehindTheEula() throws Exception {
        SurfaceActivity activity = Robolectric.buildActivity(SurfaceActivity.class).setup().get();
        assertEquals(5, activity.getActivityId());
        assertTrue(activity.surfaceView.eqSurface instanceof ConnectionSurface);
        AlertDialog eula = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(eula.isShowing());
        writeScreen(activity, "eula");
        acceptEula(eula);
        writeScreen(activity, "connect");
    }

    @Test
    public void connectSyncsToTheMainViewWhosePagesOpenAndBackDisconnects() throws Exception {
        mixer = StandInMixer.startWhenFree("2.10", 10023);
        SurfaceActivity activity = Robolectric.buildActivity(SurfaceActivity.class).setup().get();
        acceptEula((AlertDialog) ShadowDialog.getLatestDialog());
        MixService service = Robolectric.buildService(MixService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, MixService.class), service.onBind(null));
        final List<Object> pages = new CopyOnWriteArrayList<>();
        service.mixData.currentActivityId.addListener(new ValueListener() {
            @Override
            public void onChange(Object newValue, Object oldValue, Object source) {
                pages.add(newValue);
            }
        }, false);

        ConnectionSurface connect = (ConnectionSurface) activity.surfaceView.eqSurface;
        connect.detailView.addressValue.setValue("127.0.0.1", null);
        ((SetupActivity) activity.currentActivity).onValueChanged(1);
        for (long end = System.currentTimeMillis() + 20000; activity.getActivityId() != 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, activity.getActivityId());
        assertTrue(pages.toString(), pages.indexOf(7) >= 0 && pages.indexOf(7) < pages.indexOf(9));
        writeScreen(activity, "main");

        // The main menu's items open their pages (the MIDI page needs USB MIDI switched on).
        service.mixConfig.usbMidi = true;
        service.setUsbMidi(true);
        int[][] items = {{ViewIds.Menu_ScribbleStrip, 11}, {ViewIds.Menu_RoutingOutput, 112}, {ViewIds.Menu_FX, 107}, {ViewIds.Menu_Buttons, 115}, {ViewIds.Menu_Meters_IO, 109},
                {ViewIds.Menu_RoutingMatrix, 110}, {ViewIds.Menu_RoutingAESP16, 122}, {ViewIds.Menu_RoutingCard, 123},
                {ViewIds.Menu_USB, 113}, {ViewIds.Menu_HeadampsSetup, 114}, {ViewIds.Menu_ConsoleSetup, 121},
                {ViewIds.Menu_AppSetup, 12}, {ViewIds.Menu_RoutingOverview, 130}, {ViewIds.Menu_Midi, 14},
                {ViewIds.Menu_CustomButtons, 16}, {ViewIds.Menu_FeedbackDetection, 10}};
        for (int[] item : items) {
            activity.switchActivity(activity.createActivity(0), false);
            activity.currentActivity.onMenuItemSelected(new RoboMenuItem(item[0]));
            assertEquals(item[1], activity.getActivityId());
        }

        // Each page id opens the page with that id, with its surface attached and drawn. The
        // IDCA and MIDI controller pages open the way a user reaches them, which creates what they
        // edit; pages 17 and 19 edit a custom button or controller action that does not exist yet.
        activity.switchActivity(activity.createActivity(1), false);
        activity.currentActivity.onMenuItemSelected(new RoboMenuItem(ViewIds.Menu_IDCAChannel));
        assertEquals(3, activity.getActivityId());
        activity.switchActivity(activity.createActivity(14), false);
        activity.currentActivity.onMenuItemSelected(new RoboMenuItem(ViewIds.Menu_Add_Fader));
        assertEquals(15, activity.getActivityId());
        for (int id = 0; id <= 132; id++) {
            if (id == 22) {
                id = 100;
            }
            if (id == 5 || id == 111) {
                // Page 5 is the start page (its constructor ends the session); 111 has no page.
                continue;
            }
            ActivityController page = activity.createActivity(id);
            assertEquals(id, page.activityId);
            if (id == 3 || id == 7 || id == 8 || id == 9 || id == 17 || id == 19) {
                continue;
            }
            activity.surfaceView.eqSurface = null;
            activity.switchActivity(page, false);
            assertEquals(id, activity.getActivityId());
            assertNotNull("page " + id, activity.surfaceView.eqSurface);
            drawScreen(activity);
        }

        // Back from the main view asks "Disconnect?"; Yes returns to the connect page.
        activity.switchActivity(activity.createActivity(0), false);
        activity.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(0, activity.getActivityId());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, activity.getActivityId());
    }

    private static void acceptEula(AlertDialog eula) {
        assertEquals("Accept", eula.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        eula.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(eula.isShowing());
    }

    /**
     * Draws one frame as BaseSurface's draw thread does (background, page surface, overlay), with
     * a showing dialog on top, into target/screens/NAME.png.
     */
    static void writeScreen(SurfaceActivity activity, String name) throws Exception {
        Bitmap bitmap = drawScreen(activity);
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Bitmap drawScreen(SurfaceActivity activity) {
        BaseSurface surface = activity.surfaceView;
        int width = Math.max(surface.getWidth(), 800);
        int height = Math.max(surface.getHeight(), 480);
        surface.surfaceChanged(surface.getHolder(), 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawARGB(ThemePaints.alpha, ThemePaints.red, ThemePaints.green, ThemePaints.blue);
        surface.eqSurface.draw(canvas);
        if (surface.overlay != null) {
            surface.overlay.draw(canvas);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View view = dialog.getWindow().getDecorView();
            if (view.getWidth() == 0) {
                view.measure(View.MeasureSpec.makeMeasureSpec(width * 3 / 4, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            }
            canvas.save();
            canvas.translate((width - view.getWidth()) / 2f, (height - view.getHeight()) / 2f);
            view.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }
}
