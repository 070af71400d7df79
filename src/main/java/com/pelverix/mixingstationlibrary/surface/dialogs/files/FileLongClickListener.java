/*
 * Long-press handler for the file list that opens a one-item Delete menu for the pressed file.
 */
package com.pelverix.mixingstationlibrary.surface.dialogs.files;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class FileLongClickListener implements AdapterView.OnItemLongClickListener {
    final FileListDialog owner;

    FileLongClickListener(FileListDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int clickedItem, long id) {
        // In save mode with the New File row, list position 1 is files[0], so one is subtracted.
        if (owner.mode == 1 && owner.showNewFileEntry) {
            clickedItem--;
        }
        // A result of -1 is the New File row; returning false leaves the long press unhandled,
        // also when deletion is turned off.
        if (clickedItem < 0 || !owner.deletable) {
            return false;
        }

        // Ask for file delete
        String fileName = owner.files[clickedItem];
        AlertDialog.Builder dialog = new AlertDialog.Builder(owner.context);
        dialog.setTitle(fileName);
        // The adjusted index is passed on so the delete reports the same file named in the title.
        dialog.setItems(new String[]{"Delete"}, new DeleteClickListener(owner, clickedItem));
        dialog.show();

        return true;
    }
}
