/*
 * Attaches a long-click listener to an AlertDialog's list once the dialog is shown, the only point
 * where its list view is used.
 */
package com.pelverix.mixingstationlibrary.surface.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.AdapterView;

final class DialogShowListener implements DialogInterface.OnShowListener {
    final AlertDialog dialog;
    final AdapterView.OnItemLongClickListener itemLongClickListener;

    DialogShowListener(AlertDialog dialog, AdapterView.OnItemLongClickListener itemLongClickListener) {
        this.dialog = dialog;
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // A null listener passed in here clears any long-click handling on the list.
        dialog.getListView().setOnItemLongClickListener(itemLongClickListener);
    }
}
