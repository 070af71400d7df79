/*
 * "Cancel" button of the password dialog: it triggers the host activity's back navigation, which
 * leaves the sync screen without opening the console.
 */
package com.pelverix.mixingstationlibrary.activities.console;

import android.content.DialogInterface;

final class PasswordCancelListener implements DialogInterface.OnClickListener {
	final SyncActivity activity;

	PasswordCancelListener(SyncActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.activity.onBackPressed();
	}
}
