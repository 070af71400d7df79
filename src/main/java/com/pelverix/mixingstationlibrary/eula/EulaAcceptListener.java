/*
 * Click handler for the EULA Accept button: whatever button index arrives, it sets eulaAccepted on
 * the AppSettings object passed at construction.
 */
package com.pelverix.mixingstationlibrary.eula;

import android.content.DialogInterface;

import app.settings.AppSettings;

/**
 * Marks the EULA as accepted in the settings
 */
final class EulaAcceptListener implements DialogInterface.OnClickListener {
    final AppSettings settings;

    EulaAcceptListener(AppSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(DialogInterface di, int i) {
        this.settings.eulaAccepted = true;
    }


}
