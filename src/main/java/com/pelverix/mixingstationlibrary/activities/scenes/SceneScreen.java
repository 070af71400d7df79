/*
 * Screen controller for scene slots, paged ten at a time. On activation it takes the session's
 * show data, builds a list surface and shows the first page. Taps arrive as onValueChanged or
 * onIndex with a slot index: named slots lead to a load confirmation or a Save/Load/Delete list,
 * and empty ones to the create dialog. That dialog binds eight checkboxes to bits of the scene's
 * safes value, a dismiss listener unbinds them, and the separate click listeners do the sending.
 * sceneData is set in onActivate and must be present before any tap or page change.
 */
package com.pelverix.mixingstationlibrary.activities.scenes;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ScrollView;

import app.show.control.Scene;
import app.show.control.Show;
import app.graph.leaf.BitFlagNode;
import app.text.filter.NameCharFilter;

import com.pelverix.mixingstationlibrary.LayoutIds;
import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.paging.PageChangeListener;
import com.pelverix.mixingstationlibrary.activities.paging.PageNavigator;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;
import com.pelverix.mixingstationlibrary.surface.filter.CharacterFilter;
import com.pelverix.mixingstationlibrary.surface.panels.SceneSafesListSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.ui.BindCheckBox;

/**
 * Screen to show all scenes
 */
public final class SceneScreen extends ActivityController implements PageChangeListener, IntValueListener, IndexListener {

    /**
     * Page size handed to the navigator below; field initializers run in textual order, so
     * slotCount is set before menuHelper is built.
     */
    private final int slotCount = 10;
    Show sceneData;
    private SceneSafesListSurface sceneList;
    private final PageNavigator menuHelper = new PageNavigator(slotCount);

    public SceneScreen(SurfaceActivity activity) {
        super(activity, 117, 0);
        // The navigator reports page changes back to this screen through onPageChanged.
        menuHelper.listener = this;
        activity.actionBar.setTitle("Scenes");
    }

    @Override
    public void onActivate() {
        // Re-read on each activation so the screen follows the session's current object; the cast
        // assumes the session holds a Show.
        sceneData = (Show) mixService.mixSession.effects;

        // The surface is built lazily and dropped in onDeactivate, so each activation after a
        // deactivation gets a new one.
        if (sceneList == null) {
            sceneList = new SceneSafesListSurface(activity.surfaceView, this, this);
        }
        // The surface and sceneData are set first because onPageChanged dereferences both.
        menuHelper.setPage(0);
        activity.applyState(sceneList);
    }

    @Override
    public void onDeactivate() {
        if (this.sceneList != null) {
            // update() runs before the reference is dropped, and the null makes the next
            // onActivate build a fresh list.
            this.sceneList.update();
            this.sceneList = null;
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return menuHelper.handleMenuItem(item.getItemId());
    }

    @Override
    public void createMenu(Menu menu) {
        PageNavigator.addPrevMenuItem(menu);
        PageNavigator.addNextMenuItem(menu);
    }

    @Override
    public void onValueChanged(final int index) {
        // -1 means no slot was hit, so the tap is ignored.
        if (index == -1) {
            return;
        }
        Scene scene = sceneData.scenes.sceneSlots[index];
        // A named slot gets a load confirmation; an empty one opens the create dialog in mode 0.
        if (scene.isNamed()) {
            this.showLoadDialog(index);
        } else {
            this.isOrientationAllowed(index, 0);
        }
    }

    @Override
    public void onIndex(int index) {
        if (index == -1) {
            return;
        }
        Scene scene = sceneData.scenes.sceneSlots[index];
        // Named slots offer Save, Load and Delete at positions 0, 1 and 2, which are the cases in
        // SceneOptionsListener; for example, "Load" on slot 5 calls showLoadDialog(5).
        if (scene.isNamed()) {
            String[] options = new String[]{"Save", "Load", "Delete"};
            DialogHelper.showListDialog(activity, options, index + " - " + scene.name.getValue(), new SceneOptionsListener(this, index), null);
        } else {
            this.isOrientationAllowed(index, 0);
        }
    }

    @Override
    public void onPageChanged(int page) {
        // The subtitle shows the page bounds as the navigator reports them, and then the rows are
        // refilled from the show for that page.
        int start = menuHelper.getPageStart(), end = menuHelper.getPageEnd();
        activity.actionBar.setSubtitle("Scene " + start + " - " + end);
        sceneList.updateRows(sceneData, page);
    }

    /**
     * Shows the dialog to create or overwrite the selected scene
     *
     * @param mode 0 = new, 1 = overwrite
     */
    void isOrientationAllowed(final int index, int mode) {
        // index must be a valid position in sceneSlots, or the array access throws.
        final Scene scene = sceneData.scenes.sceneSlots[index];

        final ScrollView alertScreen = (ScrollView) this.activity.getLayoutInflater().inflate(
                LayoutIds.alert_new_scene, null);

        final EditText textNewSceneName = (EditText) alertScreen
                .findViewById(ViewIds.textName);
        final EditText textNewSceneDescription = (EditText) alertScreen
                .findViewById(ViewIds.textDescription);

        // Names are cut to 15 characters and descriptions to 30, each also passed through
        // NameCharFilter. The stored name and notes prefill the fields, so an overwrite starts
        // from the current text.
        textNewSceneName.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(15),
                CharacterFilter.create(new NameCharFilter())});
        textNewSceneName.setText((String) scene.name.getValue());
        textNewSceneDescription
                .setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(30),
                        CharacterFilter
                                .create(new NameCharFilter())});
        textNewSceneDescription.setText((String) scene.notes.getValue());

        // Each checkbox is bound to one bit of scene.safes, bits 8 down to 1, and the bindings
        // stay live until SceneDismissListener unbinds them.
        BindCheckBox checkRouting = (BindCheckBox) alertScreen.findViewById(ViewIds.checkboxRouting);
        checkRouting.bind(new BitFlagNode(scene.safes, 8));
        BindCheckBox checkOutputPatch = (BindCheckBox) alertScreen.findViewById(ViewIds.checkboxOutputPatch);
        checkOutputPatch.bind(new BitFlagNode(scene.safes, 7));
        BindCheckBox checkPreAmpKeys = (BindCheckBox) alertScreen.findViewById(ViewIds.checkboxPreamp);
        checkPreAmpKeys.bind(new BitFlagNode(scene.safes, 6));
        BindCheckBox checkMonitoring = (BindCheckBox) alertScreen.findViewById(ViewIds.checkboxConfig);
        checkMonitoring.bind(new BitFlagNode(scene.safes, 5));
        BindCheckBox checkProcessing = (BindCheckBox) alertScreen.findViewById(ViewIds.checkboxProcess);
        checkProcessing.bind(new BitFlagNode(scene.safes, 4));
        BindCheckBox checkGroupAssignment = (BindCheckBox) alertScreen.findViewById(ViewIds.checkboxBusses);
        checkGroupAssignment.bind(new BitFlagNode(scene.safes, 3));
        BindCheckBox checkEffectRack = (BindCheckBox) alertScreen.findViewById(ViewIds.checkboxEffects);
        checkEffectRack.bind(new BitFlagNode(scene.safes, 2));
        BindCheckBox checkTalkback = (BindCheckBox) alertScreen.findViewById(ViewIds.checkboxTalkback);
        checkTalkback.bind(new BitFlagNode(scene.safes, 1));

        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // A mode other than 0 or 1 leaves the dialog without a title.
        if (mode == 0) {
            builder.setTitle("New Scene");
        } else if (mode == 1) {
            builder.setTitle("Overwrite " + index + " - " + scene.name.getValue());
        }
        // Only Save has a button; closing the dialog any other way still fires the dismiss
        // listener but sends nothing.
        builder.setPositiveButton("Save",
                        new SaveSceneListener(this, index, textNewSceneName, textNewSceneDescription))
                .setView(alertScreen);


        // The dismiss listener is attached to the shown dialog so that it covers every way the
        // dialog can close.
        final AlertDialog dialog = builder.show();
        final BindCheckBox finalCheckTalkback = checkTalkback;
        final BindCheckBox finalCheckRouting = checkRouting;
        final BindCheckBox finalCheckProcessing = checkProcessing;
        final BindCheckBox finalCheckPreAmpKeys = checkPreAmpKeys;
        final BindCheckBox finalCheckOutputPatch = checkOutputPatch;
        final BindCheckBox finalCheckEffectRack = checkEffectRack;
        final BindCheckBox finalCheckMonitoring = checkMonitoring;
        final BindCheckBox finalCheckGroupAssignment = checkGroupAssignment;
        dialog.setOnDismissListener(new SceneDismissListener(this, finalCheckTalkback, finalCheckRouting, finalCheckProcessing, finalCheckPreAmpKeys, finalCheckOutputPatch, finalCheckEffectRack, finalCheckMonitoring, finalCheckGroupAssignment));
    }

    /**
     * Shows the dialog for loading a scene
     */
    void showLoadDialog(final int index) {
        // Loading asks only Yes or No; the connection check waits for the Yes click in
        // LoadSceneListener.
        final Scene scene = sceneData.scenes.sceneSlots[index];
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity)
                .setTitle("Load Scene")
                .setMessage(
                        "Load " + index + " - " + scene.name.getValue() + "?")
                .setPositiveButton("Yes", new LoadSceneListener(this, index))
                .setNegativeButton("No", null);

        builder.show();
    }
}
