package com.pelverix.mixingstationlibrary.activities.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import app.graph.leaf.BitFlagNode;
import app.show.control.Show;
import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.activities.StandInJobs;
import com.pelverix.mixingstationlibrary.activities.StandInSession;
import com.pelverix.mixingstationlibrary.surface.base.list.SectionedSurface;
import com.pelverix.mixingstationlibrary.surface.panels.CueSurface;
import com.pelverix.mixingstationlibrary.surface.panels.SceneDetailSurface;
import com.pelverix.mixingstationlibrary.surface.routing2.RoutingPageSurface;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The show jobs (scenes, snippets, cues) against the stand-in mixer, driven through their pages. */
public class ShowJobsTest extends StandInJobs {

    private void yes() {
        app.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void sceneIsSavedWithItsSafesLoadedAndDeleted() throws Exception {
        app.mainMenu(ViewIds.Menu_Show_Scene);
        SceneScreen page = (SceneScreen) app.activity.currentActivity;
        assertEquals(117, app.activity.getActivityId());
        String scene = "/-show/showfile/scene/003";
        page.onValueChanged(3);
        AlertDialog save = app.dialog();
        ((EditText) save.findViewById(ViewIds.textName)).setText("Intro");
        ((EditText) save.findViewById(ViewIds.textDescription)).setText("Act one");
        save.findViewById(ViewIds.checkboxRouting).performClick();
        save.findViewById(ViewIds.checkboxTalkback).performClick();
        // A long press ticks a box as a tap does.
        save.findViewById(ViewIds.checkboxEffects).performLongClick();
        yes();
        app.waitFor(() -> "Intro".equals(mixer.get(scene + "/name")));
        assertEquals("Act one", mixer.get(scene + "/notes"));
        app.waitFor(() -> Integer.valueOf(0x106).equals(mixer.get(scene + "/safes")));
        Show show = page.sceneData;
        app.waitFor(() -> show.scenes.sceneSlots[3].isNamed());

        page.onValueChanged(3);
        yes();
        app.waitFor(() -> Integer.valueOf(3).equals(mixer.get("/-show/prepos/current")));

        page.onIndex(3);
        shadowOf(app.dialog()).clickOnItem(2);
        yes();
        app.waitFor(() -> "".equals(mixer.get(scene + "/name")));
        app.waitFor(() -> !show.scenes.sceneSlots[3].isNamed());
    }

    @Test
    public void snippetIsSavedWithItsChannelsLoadedAndDeleted() throws Exception {
        app.mainMenu(ViewIds.Menu_Show_Snippets);
        SnippetScreen page = (SnippetScreen) app.activity.currentActivity;
        assertEquals(120, app.activity.getActivityId());
        String snippet = "/-show/showfile/snippet/005";
        page.onIndex(5);
        AlertDialog save = app.dialog();
        // The channel buttons 1 and 3 of the strips, as their bit nodes set them.
        new BitFlagNode(page.secondValue, 0).setValue(Boolean.TRUE, null);
        new BitFlagNode(page.secondValue, 2).setValue(Boolean.TRUE, null);
        ((EditText) ((ViewGroup) save.findViewById(android.R.id.custom)).getChildAt(0)).setText("Horns");
        yes();
        app.waitFor(() -> "Horns".equals(mixer.get(snippet + "/name")));
        assertEquals(5, mixer.get(snippet + "/channels"));
        Show show = page.snippetData;
        app.waitFor(() -> show.snippets.snippetSlots[5].hasName());

        page.onIndex(5);
        shadowOf(app.dialog()).clickOnItem(1);
        yes();
        app.waitFor(() -> Integer.valueOf(5).equals(mixer.get("/-show/prepos/current")));

        page.onIndex(5);
        shadowOf(app.dialog()).clickOnItem(2);
        yes();
        app.waitFor(() -> "".equals(mixer.get(snippet + "/name")));
    }

    /** Add on the cue list, then the new cue's digits and name, and Save. */
    private void addCue(int cue, int digit, String name) {
        app.menu(ViewIds.Menu_Add);
        assertEquals(124, app.activity.getActivityId());
        CueSurface form = (CueSurface) app.activity.surfaceView.eqSurface;
        form.cueIndex.setValue(cue, null);
        form.sceneIndex.setValue(digit, null);
        form.nameText.setValue(name, null);
        ((NewCuePage) app.activity.currentActivity).onValueChanged(0);
    }

    /** The name column of a row of the cue list. */
    private String listedName(int row) throws Exception {
        SectionedSurface list = (SectionedSurface) StandInSession.field(app.activity.surfaceView.eqSurface, "rowList");
        return ((RoutingPageSurface) list.getSection(row)).modeLabel.getText();
    }

    @Test
    public void cueIsAddedEditedGoneToAndDeleted() throws Exception {
        app.mainMenu(ViewIds.Menu_Show_Cue);
        CuesPage cues = (CuesPage) app.activity.currentActivity;
        assertEquals(118, app.activity.getActivityId());
        Show show = cues.show;
        // Cues 1.0 and 5.2 go into the first free slots; a second 1.0 is refused.
        addCue(1, 0, "Verse");
        app.waitFor(() -> Integer.valueOf(100).equals(show.cues.cueSlots[0].number.getValue()));
        addCue(5, 2, "Chorus");
        String cue = "/-show/showfile/cue/001";
        app.waitFor(() -> "Chorus".equals(mixer.get(cue + "/name")));
        assertEquals(520, mixer.get(cue + "/numb"));
        assertEquals("Verse", mixer.get("/-show/showfile/cue/000/name"));
        addCue(1, 0, "Again");
        assertEquals("Cue at this index does already exist", ShadowToast.getTextOfLatestToast());
        app.activity.onBackPressed();
        assertEquals(118, app.activity.getActivityId());
        app.waitFor(() -> "Verse".equals(listedName(0)) && "Chorus".equals(listedName(1)));

        cues.onIndex(1);
        shadowOf(app.dialog()).clickOnItem(0);
        assertEquals(125, app.activity.getActivityId());
        SceneDetailSurface edit = (SceneDetailSurface) app.activity.surfaceView.eqSurface;
        edit.sceneField.onValueChanged(0);
        shadowOf(app.dialog()).clickOnItem(3);
        app.waitFor(() -> Integer.valueOf(2).equals(mixer.get(cue + "/scene")));

        app.activity.onBackPressed();
        assertEquals(118, app.activity.getActivityId());
        cues.onValueChanged(1);
        yes();
        app.waitFor(() -> Integer.valueOf(1).equals(mixer.get("/-show/prepos/current")));

        cues.onIndex(1);
        shadowOf(app.dialog()).clickOnItem(1);
        app.waitFor(() -> "".equals(mixer.get(cue + "/name")) && Integer.valueOf(0).equals(mixer.get(cue + "/numb")));
    }

    /** The "Current:" entry of a show page's header. */
    private String current() throws Exception {
        Object header = StandInSession.field(app.activity.surfaceView.eqSurface, "header");
        return ((TextLabel) StandInSession.field(header, "naLabel")).getText();
    }

    @Test
    public void theConsolesShowControlMarksTheCueOrSceneGoneTo() throws Exception {
        String cue = "/-show/showfile/cue/001";
        mixer.set(cue + "/numb", 100);
        mixer.set(cue + "/name", "Verse");
        mixer.set(cue + "/scene", 2);
        mixer.set("/-prefs/show_control", 0);
        Show show = (Show) app.service.trackContainer.effects;
        // The rows follow the position only when the page opens in cue control.
        app.waitFor(() -> Integer.valueOf(0).equals(show.controlMode.getValue())
                && Integer.valueOf(2).equals(show.cues.cueSlots[1].scene.getValue()));
        app.mainMenu(ViewIds.Menu_Show_Cue);
        CuesPage cues = (CuesPage) app.activity.currentActivity;
        cues.onValueChanged(1);
        yes();
        SectionedSurface list = (SectionedSurface) StandInSession.field(app.activity.surfaceView.eqSurface, "rowList");
        app.waitFor(() -> Integer.valueOf(1).equals(show.position.getValue()) && list.getSection(1).highlighted);
        assertEquals("1.0.0 Verse", current());

        mixer.set("/-show/showfile/scene/003/name", "Intro");
        mixer.set("/-prefs/show_control", 1);
        app.mainMenu(ViewIds.Menu_Show_Scene);
        SceneScreen scenes = (SceneScreen) app.activity.currentActivity;
        app.waitFor(() -> show.scenes.sceneSlots[3].isNamed() && Integer.valueOf(1).equals(show.controlMode.getValue()));
        scenes.onValueChanged(3);
        yes();
        app.waitFor(() -> Integer.valueOf(3).equals(show.position.getValue()));
        assertEquals("3 Intro", current());
    }
}
