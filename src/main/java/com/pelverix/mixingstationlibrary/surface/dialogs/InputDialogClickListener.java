/*
 * Positive-button handler for DialogHelper's text dialog that forwards the field's current text to
 * a TextListener.
 */
package com.pelverix.mixingstationlibrary.surface.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

import com.pelverix.mixingstationlibrary.surface.listener.TextListener;

final class InputDialogClickListener implements DialogInterface.OnClickListener {
    final TextListener callback;
    final EditText textField;

    InputDialogClickListener(TextListener callback, EditText textField) {
        this.callback = callback;
        this.textField = textField;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // A null callback makes the button just close the dialog with no result.
        if (this.callback != null) {
            // The text is read at click time, so it holds whatever the user typed, already limited
            // by the field's filters.
            this.callback.onText(textField.getText().toString());
        }
    }
}
