/*
 * Static helpers that show short toasts, build a filtered text-entry dialog, show a list dialog
 * that also reports long clicks, add and remove the soft keyboard, all driven by the Context or
 * View passed in. The text dialog hands its result to an InputDialogClickListener, and the list
 * dialog attaches its long-click listener through a DialogShowListener, so the three classes in
 * this package work as one unit.
 */
package com.pelverix.mixingstationlibrary.surface.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import app.text.filter.NameCharFilter;

import com.pelverix.mixingstationlibrary.surface.filter.CharacterFilter;
import com.pelverix.mixingstationlibrary.surface.listener.TextListener;

public final class DialogHelper {

    public static void showNotConnectedToast(Context context) {
        Toast.makeText(context, "Only available when connected", Toast.LENGTH_SHORT).show();
    }

    public static void showChannelLimitToast(Context context) {
        Toast.makeText(context, "Channel limit reached", Toast.LENGTH_SHORT).show();
    }

    public static void showFirmwareToast(Context context) {
        Toast.makeText(context, "Update your firmware to use this feature", Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Returns the builder without showing it, so callers can add a message or more buttons before
     * calling show(), as the file dialogs do.
     */
    public static AlertDialog.Builder createTextInputDialog(Context context,
                                                            String currentText,
                                                            String positiveButtonText,
                                                            String title,
                                                            TextListener textListener,
                                                            int maxChars) {
        EditText textField = new EditText(context);
        // Input is limited to maxChars characters and to characters accepted by NameCharFilter.
        textField.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxChars),
                CharacterFilter.create(new NameCharFilter())
        });

        // Set after the filters are installed, so the initial text is also passed through them.
        textField.setText(currentText);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(textField);

        // Only a positive button is added; the entered text is read when it is pressed, not when
        // the dialog is built.
        builder.setPositiveButton(positiveButtonText, new InputDialogClickListener(textListener, textField));

        return builder;
    }


    /**
     * Builds, shows and returns the dialog; the returned dialog is already visible, and tapping an
     * entry passes its index in entries to clickListener.
     */
    public static AlertDialog showListDialog(Context context,
                                             String[] entries,
                                             String title,
                                             DialogInterface.OnClickListener clickListener,
                                             final AdapterView.OnItemLongClickListener itemLongClickListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setItems(entries, clickListener);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();

        // The long-click listener is attached from the show callback, once the dialog's list view
        // exists, because the builder has no setter for long clicks.
        dialog.setOnShowListener(new DialogShowListener(dialog, itemLongClickListener));

        dialog.show();

        return dialog;
    }

    /**
     * SHOW_FORCED with toggleSoftInput switches the keyboard state, so calling this while the
     * keyboard is open can hide it.
     */
    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // An Activity's decor view supplies a window token to hide against; any other Context
        // falls back to a toggle that only hides a keyboard shown implicitly.
        if (context instanceof Activity) {
            imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
        } else {
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        }
    }

    /**
     * Uses the given view's own window token, so the view must be attached to a window for this to
     * have an effect.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showNotSupportedToast(Context context) {
        Toast.makeText(context, "Not supported by mixer", Toast.LENGTH_SHORT).show();
    }
}
