package com.pelverix.mixingstationlibrary.activities.scenes;

import static com.pelverix.mixingstationlibrary.activities.ConnectedActivity.await;
import static com.pelverix.mixingstationlibrary.activities.ConnectedActivity.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import app.show.control.Show;
import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.activities.ConnectedActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.StandInMixer;

/** The show jobs (scenes, snippets, cues) against the stand-in mixer, driven through their pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ShowJobsTest {

    private StandInMixer mixer;
    private ConnectedActivity app;

    @Before
    public void connect() throws Exception {
        mixer = StandInMixer.startWhenFree("2.10", 10023);
        app = new ConnectedActivity();
    }

    @After
    public void stopMixer() {
        mixer.stop();
    }

    private static void yes() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void sceneIsSavedWithItsSafesLoadedAndDeleted() throws Exception {
        app.menu(ViewIds.Menu_Show_Scene);
        SceneScreen page = (SceneScreen) app.activity.currentActivity;
        assertEquals(117, app.activity.getActivityId());
        String scene = "/-show/showfile/scene/003";
        page.onValueChanged(3);
        AlertDialog save = dialog();
        ((EditText) save.findViewById(ViewIds.textName)).setText("Intro");
        ((EditText) save.findViewById(ViewIds.textDescription)).setText("Act one");
        save.findViewById(ViewIds.checkboxRouting).performClick();
        save.findViewById(ViewIds.checkboxTalkback).performClick();
        yes();
        assertTrue(await(() -> "Intro".equals(mixer.get(scene + "/name"))));
        assertEquals("Act one", mixer.get(scene + "/notes"));
        assertTrue(await(() -> Integer.valueOf(0x102).equals(mixer.get(scene + "/safes"))));
        Show show = page.sceneData;
        assertTrue(await(() -> show.scenes.sceneSlots[3].isNamed()));

        page.onValueChanged(3);
        yes();
        assertTrue(await(() -> Integer.valueOf(3).equals(mixer.get("/-show/prepos/current"))));

        page.onIndex(3);
        shadowOf(dialog()).clickOnItem(2);
        yes();
        assertTrue(await(() -> "".equals(mixer.get(scene + "/name"))));
        assertTrue(await(() -> !show.scenes.sceneSlots[3].isNamed()));
    }
}
