/*
 * Same flow as scene loading but for snippets: after a connection check, the show is told to go to
 * the stored snippet index.
 */
package com.pelverix.mixingstationlibrary.activities.scenes;

import android.content.DialogInterface;

import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;

final class LoadSnippetListener implements DialogInterface.OnClickListener {
    final SnippetScreen owner;
    final int sceneIndex;

    LoadSnippetListener(SnippetScreen owner, int index) {
        this.owner = owner;
        this.sceneIndex = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Despite its name, sceneIndex holds a snippet index here; it was fixed when the
        // confirmation dialog was built.
        if (owner.mixService.mixSession.connection.isClosed()) {
            DialogHelper.showNotConnectedToast(owner.activity);
            return;
        }
        owner.snippetData.goSnippet(this.sceneIndex);
    }
}
