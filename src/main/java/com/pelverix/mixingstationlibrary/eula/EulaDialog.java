/*
 * Reads the eula.txt asset line by line and shows it in a non-cancelable alert dialog. Its Accept
 * button records acceptance in AppSettings through EulaAcceptListener, and its Deny button runs
 * the caller's listener.
 */
package com.pelverix.mixingstationlibrary.eula;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.settings.AppSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * EULA Dialog
 *
 */
public final class EulaDialog {

    public static boolean showEula(Context context, DialogInterface.OnClickListener onClickListener, AppSettings settings) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open("eula.txt")));
            StringBuilder builder = new StringBuilder();
            while (true) {
                String line = in.readLine();
                if (line == null) {
                    break;
                }
                // readLine strips line endings, so each line gets a \n back to keep the text's
                // line layout.
                builder.append(line).append("\n");
            }
            AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
            builder2.setTitle("Mixing Station Eula");
            builder2.setMessage(builder.toString());
            builder2.setCancelable(false);
            builder2.setPositiveButton("Accept", new EulaAcceptListener(settings));
            builder2.setNegativeButton("Deny", onClickListener);
            builder2.show();
            return true;
        } catch (IOException e) {
            // False means the asset could not be opened or read, and no dialog was shown.
            return false;
        }
    }
}
