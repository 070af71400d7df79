/*
 * Saves a scene slot from the create/overwrite dialog. The name and description text are read when
 * Save is clicked and sent with the slot index in one "/save" message, after which the scene
 * selection points at that slot.
 */
package com.pelverix.mixingstationlibrary.activities.scenes;

import android.content.DialogInterface;
import android.widget.EditText;

import app.show.control.Show;
import app.net.codec.MessageCodec;

import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;

final class SaveSceneListener implements DialogInterface.OnClickListener {
    final SceneScreen owner;
    final int sceneIndex;
    final EditText nameField;
    final EditText descriptionField;

    SaveSceneListener(SceneScreen owner, int index, EditText nameField, EditText descriptionField) {
        this.owner = owner;
        this.sceneIndex = index;
        this.nameField = nameField;
        this.descriptionField = descriptionField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.mixService.mixSession.connection.isClosed()) {
            DialogHelper.showNotConnectedToast(owner.activity);
            return;
        }
        Show show = owner.sceneData;
        // Text is read at click time, so edits made up to the click are included; for example name
        // "Intro" with empty notes at slot 4 encodes "/save", "scene", 4, "Intro", "".
        byte[] command = MessageCodec.encodeStringPairIntTwoStrings("/save", "scene", this.sceneIndex, this.nameField.getText().toString(), this.descriptionField.getText().toString());
        show.device.send(command);
        // The saved slot is selected only after the send, and not at all when the connection was
        // closed.
        show.scenes.selection.selectedIndex.setValue(Integer.valueOf(this.sceneIndex), show);
    }
}
