/*
 * Handles the "Yes" of the load-scene confirmation by asking the show to go to the stored scene
 * index, provided the mixer connection is still open at click time.
 */
package com.pelverix.mixingstationlibrary.activities.scenes;

import android.content.DialogInterface;

import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;

final class LoadSceneListener implements DialogInterface.OnClickListener {
    final SceneScreen owner;
    final int sceneIndex;

    LoadSceneListener(SceneScreen owner, int index) {
        this.owner = owner;
        this.sceneIndex = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The check runs on the click rather than when the dialog is built, so a link that closes
        // while the dialog is open is caught.
        if (owner.mixService.mixSession.connection.isClosed()) {
            DialogHelper.showNotConnectedToast(owner.activity);
            return;
        }
        owner.sceneData.goScene(this.sceneIndex);
    }
}
