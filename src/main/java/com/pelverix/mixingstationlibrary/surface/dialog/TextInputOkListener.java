/*
 * When Ok is pressed, writes the dialog's text unchanged to the owner's bound node, with this
 * listener as sender, then hides the keyboard.
 */
package com.pelverix.mixingstationlibrary.surface.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;

final class TextInputOkListener implements DialogInterface.OnClickListener {
    final TextInputSurface owner;
    final EditText input;

    TextInputOkListener(TextInputSurface owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String str = this.input.getText().toString();
        // No null check on the binding; the owner builds this dialog only while a binding is set.
        this.owner.binding.setValue(str, this);
        DialogHelper.hideKeyboard(this.input);
    }
}
