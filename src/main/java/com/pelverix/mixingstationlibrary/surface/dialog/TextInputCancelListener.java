/*
 * Hides the soft keyboard when the text input dialog opened by TextInputSurface is cancelled,
 * using the owner surface's context.
 */
package com.pelverix.mixingstationlibrary.surface.dialog;

import android.content.DialogInterface;

import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;

final class TextInputCancelListener implements DialogInterface.OnCancelListener {
    final TextInputSurface owner;

    TextInputCancelListener(TextInputSurface owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        DialogHelper.hideKeyboard(this.owner.surface.getContext());
    }
}
