/*
 * Handles a button delete request from the surface by showing a dialog with a single Delete entry.
 * The reported button index is kept in a DeleteButtonConfirmListener, which does the removal only
 * if the entry is chosen.
 */
package com.pelverix.mixingstationlibrary.activities.buttons;

import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;

final class DeleteButtonRequestListener implements IndexListener {
    final CustomButtonsActivity owner;

    private DeleteButtonRequestListener(CustomButtonsActivity owner) {
        this.owner = owner;
    }

    DeleteButtonRequestListener(CustomButtonsActivity owner, byte unused) {
        this(owner);
    }

    @Override
    public void onIndex(int index) {
        DialogHelper.showListDialog(this.owner.activity, new String[]{"Delete"}, "Delete button",
                new DeleteButtonConfirmListener(this, index), null);
    }
}
