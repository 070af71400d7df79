/*
 * Confirm handler for deleting a snippet slot. When connected, it sends a "/delete" message for
 * the snippet at the stored index and then moves the snippet selection to that index.
 */
package com.pelverix.mixingstationlibrary.activities.scenes;

import android.content.DialogInterface;

import app.show.control.Show;
import app.net.codec.MessageCodec;

import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;

final class DeleteSnippetListener implements DialogInterface.OnClickListener {
    final SnippetScreen owner;
    final int sceneIndex;

    DeleteSnippetListener(SnippetScreen o, int sceneIndex) {
        this.owner = o;
        this.sceneIndex = sceneIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With the connection closed, only the not-connected toast is shown and the selection
        // stays as it was.
        if (owner.mixService.mixSession.connection.isClosed()) {
            DialogHelper.showNotConnectedToast(owner.activity);
            return;
        }
        Show show = owner.snippetData;
        byte[] command = MessageCodec.encodeStringPairInt("/delete", "snippet", this.sceneIndex);
        show.device.send(command);
        // Unlike the scene delete, this one also sets the snippet selection to the deleted slot
        // once the message has been sent.
        show.snippets.selection.selectedIndex.setValue(Integer.valueOf(this.sceneIndex), show);
    }
}
