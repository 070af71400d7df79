/*
 * Input filter that leaves every edit as typed; returning null and returning source both accept
 * the insertion. When the inserted text ends with a newline, it also calls the validator's
 * onSelect with the stored index.
 */
package com.pelverix.mixingstationlibrary.surface.dialog;

import android.text.InputFilter;
import android.text.Spanned;

import com.pelverix.mixingstationlibrary.surface.listener.SelectListener;

final class ValidatingInputFilter implements InputFilter {
    final TextInputSurface owner;
    private final SelectListener validator;
    private final int index;

    public ValidatingInputFilter(TextInputSurface textInputSurface, SelectListener validator, int index) {
        this.owner = textInputSurface;
        this.validator = validator;
        this.index = index;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // An empty insertion, such as a deletion with end 0, is accepted without any check.
        if (end <= 0) {
            return null;
        }
        // Only the last inserted character is checked, so pasted text ending in a newline triggers
        // it too. For example, typing Enter calls onSelect(index) once.
        if (source.charAt(end - 1) == '\n') {
            this.validator.onSelect(this.index);
            return null;
        }
        return source;
    }
}
