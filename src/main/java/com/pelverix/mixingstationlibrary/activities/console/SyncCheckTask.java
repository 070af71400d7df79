/*
 * Runs after a sync finishes. It closes the progress dialog, then either opens the console at once
 * or asks for a password. With no timing object, or one whose accepts rejects the mix id, it opens
 * the console drawer and switches to createActivity(0). Otherwise it shows a non-cancelable
 * password dialog checked by PasswordListener.
 */
package com.pelverix.mixingstationlibrary.activities.console;

import android.app.AlertDialog;

import app.track.TrackContainer;
import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;

final class SyncCheckTask implements Runnable {
	final SyncActivity activity;

	SyncCheckTask(SyncActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		TrackContainer console = this.activity.mixService.console;
		// The null test comes first, so accepts and getTitle are never called on a null timing.
		if (console.timing == null || !console.timing.accepts(this.activity.mixId)) {
			try {
				// A NullPointerException while opening is caught and ignored, which leaves the
				// screen where it is.
				console.drawer.open(this.activity.activity);
				this.activity.activity.switchActivity(this.activity.activity.createActivity(0), false);
			} catch (NullPointerException e) {
			}
		} else if (this.activity.passwordDialog == null) {
			AlertDialog.Builder builder = DialogHelper.createTextInputDialog(this.activity.activity, "", "Ok", "Password", new PasswordListener(this.activity), 10);
			builder.setMessage("Password required\n" + console.timing.getTitle());
			builder.setNegativeButton("Cancel", new PasswordCancelListener(this.activity));
			builder.setCancelable(false);
			this.activity.passwordDialog = builder.create();
			this.activity.passwordDialog.setOnDismissListener(new PasswordDismissListener(this.activity));
			this.activity.passwordDialog.show();
		}
	}
}
