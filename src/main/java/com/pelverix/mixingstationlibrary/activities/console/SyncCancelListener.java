/*
 * Fires when the sync progress dialog is cancelled, and triggers the host activity's back
 * navigation, which leaves the sync screen.
 */
package com.pelverix.mixingstationlibrary.activities.console;

import android.content.DialogInterface;

final class SyncCancelListener implements DialogInterface.OnCancelListener {
	final SyncActivity activity;

	SyncCancelListener(SyncActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.activity.activity.onBackPressed();
	}
}
