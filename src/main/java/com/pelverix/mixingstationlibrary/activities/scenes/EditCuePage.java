/*
 * Edits one cue slot by binding the name, scene and snippet fields of a SceneDetailSurface to that
 * cue's values in the current Show. The scene and snippet pickers list "None" followed by each
 * slot, and map each entry to the value stored in the cue.
 */
package com.pelverix.mixingstationlibrary.activities.scenes;

import android.view.Menu;
import android.view.MenuItem;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.surface.panels.SceneDetailSurface;

import app.show.control.CueSlot;
import app.show.control.Show;

/**
 * Page: Cues - Edit Cue
 */
public final class EditCuePage extends ActivityController {
    /**
     * Used directly as an index into show.cues.cueSlots, with no range check in this class.
     */
    private final int cueIndex;
    private SceneDetailSurface cueEditView;

    public EditCuePage(SurfaceActivity activity, int index) {
        super(activity, 125, 118);
        cueIndex = index;
        activity.actionBar.setTitle("Cues");
        activity.actionBar.setSubtitle("Edit Cue");
    }

    @Override
    public void onActivate() {
        if (cueEditView == null) {
            cueEditView = new SceneDetailSurface(activity.surfaceView);
        }

        Show show = (Show) mixService.trackContainer.effects;
        CueSlot cue = show.cues.cueSlots[cueIndex];
        SceneDetailSurface view = cueEditView;
        view.nameField.bind(cue.name);

        int sceneCount = show.scenes.sceneSlots.length;
        // One extra entry holds "None" at position 0, so slot i sits at position i + 1. For
        // example, three scenes give four entries: None, 0: …, 1: … and 2: ….
        String[] sceneNames = new String[sceneCount + 1];
        int[] values = new int[sceneCount + 1];
        sceneNames[0] = "None";
        for (int i = 0; i < sceneCount; i++) {
            sceneNames[i + 1] = i + ": " + (String) show.scenes.sceneSlots[i].name.getValue();
        }
        // Entry 0 ("None") maps to -1, every other entry to its index minus one
        for (int i = 0; i < values.length; i++) {
            values[i] = i - 1;
        }
        view.sceneField.setModelItemsAndValues(cue.scene, sceneNames, values);

        int snippetCount = show.snippets.snippetSlots.length;
        String[] snippetNames = new String[snippetCount + 1];
        snippetNames[0] = "None";
        for (int i = 0; i < snippetCount; i++) {
            snippetNames[i + 1] = i + ": " + (String) show.snippets.snippetSlots[i].name.getValue();
        }
        // Reuses the values array built for scenes, so None again stores -1 and snippet entry i +
        // 1 stores i.
        view.snippetField.setModelItemsAndValues(cue.bit, snippetNames, values);
        activity.applyState(cueEditView);
    }

    @Override
    public void onDeactivate() {
        // Relies on onActivate having run first, since cueEditView is only created there.
        cueEditView.update();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void createMenu(Menu menu) {
    }
}
