/*
 * Handles a pick from the Save/Load/Delete list that SceneScreen shows for a named scene. The list
 * position arrives as which and leads to the overwrite dialog, the load confirmation, or a delete
 * confirmation.
 */
package com.pelverix.mixingstationlibrary.activities.scenes;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.show.control.Scene;

final class SceneOptionsListener implements DialogInterface.OnClickListener {
    final SceneScreen owner;
    private int selectedIndex;

    public SceneOptionsListener(SceneScreen owner, int index) {
        this.owner = owner;
        this.selectedIndex = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cases follow the order of the options array in SceneScreen.onIndex; any other value does
        // nothing.
        switch (which) {
            case 0:
                // Save
                owner.isOrientationAllowed(selectedIndex, 1);
                break;
            case 1:
                // Load
                owner.showLoadDialog(selectedIndex);
                break;
            case 2: {
                // Delete
                final Scene scene = owner.sceneData.scenes.sceneSlots[this.selectedIndex];
                // For slot 3 named "Intro" the message reads "Delete 3 - Intro?"; "No" has no
                // listener and only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity).setTitle("Delete Scene").setMessage("Delete " + selectedIndex + " - " + scene.name.getValue() + "?").setPositiveButton("Yes", new DeleteSceneListener(owner, this.selectedIndex)).setNegativeButton("No", null);
                builder.show();
                break;
            }
        }
    }
}
