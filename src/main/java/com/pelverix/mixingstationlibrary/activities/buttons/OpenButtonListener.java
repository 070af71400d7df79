/*
 * Opens the editor for one button. The row comes from the surface's current selection and the
 * button index from the reported value, and the page switches to a CustomButtonPageActivity for
 * that pair.
 */
package com.pelverix.mixingstationlibrary.activities.buttons;

import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

final class OpenButtonListener implements IntValueListener {
    final CustomButtonsActivity owner;

    private OpenButtonListener(CustomButtonsActivity owner) {
        this.owner = owner;
    }

    OpenButtonListener(CustomButtonsActivity owner, byte unused) {
        this(owner);
    }

    @Override
    public void onValueChanged(int newValue) {
        int row = this.owner.buttonList.getSelectedRow();
        CustomButtonPageActivity page = new CustomButtonPageActivity(this.owner.activity, row, newValue);
        this.owner.activity.switchActivity(page, false);
    }
}
