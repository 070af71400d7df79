/*
 * Confirms an overwrite by saving under the existing name and closing the file list.
 */
package com.pelverix.mixingstationlibrary.surface.dialogs.files;

import android.content.DialogInterface;

final class OverwriteClickListener implements DialogInterface.OnClickListener {
    final FileListDialog owner;
    private final String fileName;

    public OverwriteClickListener(FileListDialog owner, String fileName) {
        this.owner = owner;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i1) {
        this.owner.callback.save(this.fileName);
        // Dismisses the list dialog held by the owner, not the confirmation, which closes on its
        // own.
        this.owner.dialog.dismiss();
    }
}
