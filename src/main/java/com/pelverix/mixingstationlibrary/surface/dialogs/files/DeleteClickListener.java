/*
 * Confirms a delete chosen from the long-click menu by reporting the file name and closing the
 * file list.
 */
package com.pelverix.mixingstationlibrary.surface.dialogs.files;

import android.content.DialogInterface;

final class DeleteClickListener implements DialogInterface.OnClickListener {
    final FileListDialog owner;
    private final int entry;

    public DeleteClickListener(FileListDialog owner, int entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i1) {
        // entry already has the New File row offset removed, so it indexes owner.files directly.
        owner.callback.delete(this.owner.files[this.entry]);
        // Closes the file list dialog; the small Delete menu closes on its own after an item is
        // picked.
        owner.dialog.dismiss();
    }
}
