/*
 * Confirms deletion of one scene slot: on the "Yes" click it checks the mixer link and, if it is
 * open, sends a "/delete" message naming the scene kind and the stored slot index to the show's
 * device.
 */
package com.pelverix.mixingstationlibrary.activities.scenes;

import android.content.DialogInterface;

import app.show.control.Show;
import app.net.codec.MessageCodec;

import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;

final class DeleteSceneListener implements DialogInterface.OnClickListener {
    final SceneScreen owner;
    final int sceneIndex;

    DeleteSceneListener(SceneScreen o, int sceneIndex) {
        this.owner = o;
        this.sceneIndex = sceneIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A closed connection ends the click with a toast, so nothing is sent and no state
        // changes.
        if (owner.mixService.mixSession.connection.isClosed()) {
            DialogHelper.showNotConnectedToast(owner.activity);
            return;
        }
        Show show = owner.sceneData;
        byte[] command = MessageCodec.encodeStringPairInt("/delete", "scene", sceneIndex);
        show.device.send(command);
    }
}
