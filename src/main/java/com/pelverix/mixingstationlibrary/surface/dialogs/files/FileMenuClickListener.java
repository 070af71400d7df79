/*
 * Tap handler for the file list: in mode 1 it starts a new save or an overwrite, and otherwise it
 * loads the tapped file straight away.
 */
package com.pelverix.mixingstationlibrary.surface.dialogs.files;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;

final class FileMenuClickListener implements DialogInterface.OnClickListener {
    final FileListDialog owner;

    FileMenuClickListener(FileListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int selectedOption) {
        if (owner.mode == 1) {
            AlertDialog.Builder dialog;
            // Row 0 is the New File entry, so -1 opens the name prompt, and for example row 2
            // becomes files[1].
            int selected = selectedOption - 1;
            if (selected < 0) {
                // A new name may be at most 25 characters; the entered name goes to
                // FileSaveCallback, which checks it against existing files.
                dialog = DialogHelper.createTextInputDialog(owner.context,
                        "",
                        "Save", "Enter Name",
                        new FileSaveCallback(owner),
                        25);
                if (owner.message != null) {
                    dialog.setMessage(owner.message);
                }

                dialog.show();
            } else {
                // Tapping an existing file in save mode always asks before overwriting it.
                String fileName = owner.files[selected];
                dialog = new AlertDialog.Builder(owner.context);
                dialog.setTitle("Overwrite");
                dialog.setMessage("This will overwrite " + fileName + "\nContinue?");
                dialog.setPositiveButton("Yes", new OverwriteClickListener(owner, fileName));
                dialog.setNegativeButton("No", null);
                dialog.setCancelable(true);
                dialog.show();
            }
        } else {
            // Load mode has no extra row, so the position indexes files directly.
            owner.callback.load(owner.files[selectedOption]);
        }
    }
}
