/*
 * Clears SyncActivity.passwordDialog when the password dialog closes, so SyncCheckTask or
 * PasswordListener can build a new one later.
 */
package com.pelverix.mixingstationlibrary.activities.console;

import android.content.DialogInterface;

final class PasswordDismissListener implements DialogInterface.OnDismissListener {
	final SyncActivity activity;

	PasswordDismissListener(SyncActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.activity.passwordDialog = null;
	}
}
