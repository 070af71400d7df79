/*
 * Hides the soft keyboard when the float edit dialog opened by FloatEditSurface is cancelled,
 * using the context of the owner's surface.
 */
package com.pelverix.mixingstationlibrary.surface.dialog;

import android.content.DialogInterface;

import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;

final class FloatEditCancelListener implements DialogInterface.OnCancelListener {
    final FloatEditSurface owner;

    FloatEditCancelListener(FloatEditSurface surface) {
        this.owner = surface;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        DialogHelper.hideKeyboard(this.owner.surface.getContext());
    }
}
