/*
 * Reorders buttons inside the row currently selected on the owner's surface. Each reported move
 * shifts the entry from one position to another in that row's list through ListUtil.move. The byte
 * constructor only delegates to the private one.
 */
package com.pelverix.mixingstationlibrary.activities.buttons;

import app.util.ListUtil;
import com.pelverix.mixingstationlibrary.surface.listener.MoveListener;

final class ButtonChangedListener implements MoveListener {
    final CustomButtonsActivity owner;

    private ButtonChangedListener(CustomButtonsActivity owner) {
        this.owner = owner;
    }

    ButtonChangedListener(CustomButtonsActivity owner, byte unused) {
        this(owner);
    }

    @Override
    public void onMove(int from, int to) {
        int currentRow = this.owner.buttonList.getSelectedRow();
        ListUtil.move(this.owner.mixService.buttonManager.getButton(currentRow), from, to);
    }
}
