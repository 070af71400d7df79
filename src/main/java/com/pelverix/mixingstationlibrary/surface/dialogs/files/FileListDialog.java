/*
 * Holds the file names, texts and mode for a load or save list and shows it through DialogHelper,
 * and the listener classes in this package read its fields when the user taps. Mode 0 lists the
 * files for loading, and other modes can prepend a New File row. Callers set files, title and
 * message before show(), and the listeners keep using the same object, so these fields must not
 * change while the dialog is open.
 */
package com.pelverix.mixingstationlibrary.surface.dialogs.files;

import android.app.AlertDialog;
import android.content.Context;

import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;

/**
 * Builds a file list dialog.
 */
public final class FileListDialog {

    public String[] files;
    public String message;
    /**
     * Set by show() and dismissed by the delete and overwrite listeners; stays null when there is
     * nothing to list.
     */
    AlertDialog dialog;
    public String title;
    boolean showNewFileEntry = true;
    boolean deletable = true;
    /**
     * Fixed at construction; listeners compare it with 0 or 1 to choose load or save handling.
     */
    final int mode;
    final FileActionListener callback;
    final Context context;

    public FileListDialog(Context context, int mode, FileActionListener callback) {
        this.context = context;
        this.mode = mode;
        this.callback = callback;
    }

    public void show() {
        if (mode != 0) {
            // Save mode lists a leading "New File" entry
            String[] files = this.files;
            if (showNewFileEntry) {
                // For example files {"A","B"} becomes {"New File","A","B"}, and a null list
                // becomes just {"New File"}.
                files = new String[this.files == null ? 1 : this.files.length + 1];
                files[0] = "New File";
                if (this.files != null) {
                    System.arraycopy(this.files, 0, files, 1, this.files.length);
                }
            }

            // Reached only when files is null and no New File row is requested, so no dialog is
            // shown.
            if (files == null) {
                dialog = null;
                return;
            }

            dialog = DialogHelper.showListDialog(this.context, files,
                    this.title,
                    new FileMenuClickListener(this),
                    new FileLongClickListener(this)
            );
        } else {
            // Load mode lists the files unchanged, so list positions equal indices in files.
            dialog = DialogHelper.showListDialog(this.context, this.files,
                    this.title,
                    new FileMenuClickListener(this),
                    new FileLongClickListener(this)
            );
        }
    }
}
