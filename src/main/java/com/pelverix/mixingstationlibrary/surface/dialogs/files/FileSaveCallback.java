/*
 * Receives the name typed for a new save and either saves it or, if the name is already in the
 * list, asks first.
 */
package com.pelverix.mixingstationlibrary.surface.dialogs.files;

import android.app.AlertDialog;

import com.pelverix.mixingstationlibrary.surface.listener.TextListener;

final class FileSaveCallback implements TextListener {
    final FileListDialog owner;

    FileSaveCallback(FileListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onText(String text) {
        if (owner.files != null) {
            for (String entry : owner.files) {
                // Matching is exact and case-sensitive, so "Mix" and "mix" count as different
                // files.
                if (entry.equals(text)) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(owner.context);
                    dialog.setTitle("Overwrite");
                    dialog.setMessage("This will overwrite " + entry + "\nContinue?");
                    dialog.setPositiveButton("Yes", new OverwriteClickListener(owner, entry));
                    dialog.setNegativeButton("No", null);
                    dialog.setCancelable(true);
                    dialog.show();
                    // The save is left to OverwriteClickListener, so nothing is saved unless the
                    // user confirms.
                    return;
                }
            }
        }

        // A null list or a new name saves right away.
        owner.callback.save(text);
    }
}
