/*
 * When Ok is pressed, applies the number typed in the float edit dialog to the owner's bound node,
 * then hides the keyboard.
 */
package com.pelverix.mixingstationlibrary.surface.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;

final class FloatEditOkListener implements DialogInterface.OnClickListener {
    final FloatEditSurface owner;
    final EditText input;

    FloatEditOkListener(FloatEditSurface surface, EditText input) {
        this.owner = surface;
        this.input = input;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        FloatEditSurface surs = this.owner;
        String valStr = input.getText().toString();
        // Accept a comma as decimal separator
        valStr = valStr.replace(',', '.');
        // Any parse or conversion failure leaves the node unchanged, and the keyboard is still
        // hidden afterwards.
        try {
            float value = Float.parseFloat(valStr);
            float tmp2 = surs.converter.toPosition(value);
            // The position is clamped to 0..1 before snapping. For example, a typed value that
            // maps to position 1.2 is stored as position 1, so out-of-range input sets the nearest
            // end instead of failing.
            tmp2 = Math.min(1, Math.max(0, tmp2));
            tmp2 = surs.converter.snapToStep(tmp2);
            float target = surs.converter.toIndex(tmp2);
            surs.binding.setValue(target, owner);
        } catch (Exception e) {
        }
        DialogHelper.hideKeyboard(this.input);
    }
}
