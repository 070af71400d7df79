/*
 * Confirms deletion of one button. It removes the button at the stored index from the row selected
 * when Delete is clicked, not when the dialog opened. The removed action is detached by resetting
 * its controller and clearing its parent, and the page is rebuilt.
 */
package com.pelverix.mixingstationlibrary.activities.buttons;

import android.content.DialogInterface;

import com.pelverix.mixingstationlibrary.data.action.types.MixAction;

final class DeleteButtonConfirmListener implements DialogInterface.OnClickListener {
    final DeleteButtonRequestListener owner;
    final int row;

    DeleteButtonConfirmListener(DeleteButtonRequestListener owner, int row) {
        this.owner = owner;
        this.row = row;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int currentRow = this.owner.owner.buttonList.getSelectedRow();
        MixAction action = (MixAction) this.owner.owner.mixService.buttonManager.getButton(currentRow).remove(this.row);
        action.resetController();
        action.parent = null;
        this.owner.owner.rebuildList();
    }
}
