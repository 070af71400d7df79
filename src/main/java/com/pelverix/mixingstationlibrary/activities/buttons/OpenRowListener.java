/*
 * Opens the editor for a whole row. It passes the reported row index, with -1 as the button index,
 * and switches the page to that CustomButtonPageActivity.
 */
package com.pelverix.mixingstationlibrary.activities.buttons;

import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

final class OpenRowListener implements IntValueListener {
    final CustomButtonsActivity owner;

    private OpenRowListener(CustomButtonsActivity owner) {
        this.owner = owner;
    }

    OpenRowListener(CustomButtonsActivity owner, byte unused) {
        this(owner);
    }

    @Override
    public void onValueChanged(int newValue) {
        CustomButtonPageActivity page = new CustomButtonPageActivity(this.owner.activity, newValue, -1);
        this.owner.activity.switchActivity(page, false);
    }
}
