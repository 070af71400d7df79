/*
 * Confirms deletion of a whole row. It clears the row's buttons and removes the row at the stored
 * index from the manager's list. It then rebuilds the page, which renumbers the row labels.
 */
package com.pelverix.mixingstationlibrary.activities.buttons;

import android.content.DialogInterface;

import com.pelverix.mixingstationlibrary.data.action.button.ButtonManager;

final class DeleteRowListener implements DialogInterface.OnClickListener {
    final CustomButtonsActivity owner;
    final int row;

    DeleteRowListener(CustomButtonsActivity owner, int row) {
        this.owner = owner;
        this.row = row;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ButtonManager set = this.owner.mixService.buttonManager;
        set.getButton(this.row).clear();
        set.buttons.remove(this.row);
        this.owner.rebuildList();
    }
}
