/*
 * Checks the text typed into the password dialog using the console timing object's hasOption. A
 * match opens the console drawer and switches to the activity from createActivity(0). A miss shows
 * a long toast and a fresh password dialog built the same way as SyncCheckTask's. That dialog
 * reuses this listener type, so the user can retry until they succeed or cancel.
 */
package com.pelverix.mixingstationlibrary.activities.console;

import android.app.AlertDialog;
import android.widget.Toast;

import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;
import com.pelverix.mixingstationlibrary.surface.listener.TextListener;

final class PasswordListener implements TextListener {
	final SyncActivity activity;

	PasswordListener(SyncActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onText(String password) {
		if (this.activity.mixService.console.timing.hasOption(password)) {
			try {
				this.activity.mixService.console.drawer.open(this.activity.activity);
				this.activity.activity.switchActivity(this.activity.activity.createActivity(0), false);
				return;
			} catch (NullPointerException e) {
				return;
			}
		}
		Toast.makeText(this.activity.activity, "Password is incorrect", 1).show();
		// Clearing the field first means the block below always runs and builds a new dialog.
		this.activity.passwordDialog = null;
		if (this.activity.passwordDialog == null) {
			AlertDialog.Builder builder = DialogHelper.createTextInputDialog(this.activity.activity, "", "Ok", "Password", new PasswordListener(this.activity), 10);
			builder.setMessage("Password required\n" + this.activity.mixService.console.timing.getTitle());
			builder.setNegativeButton("Cancel", new PasswordCancelListener(this.activity));
			builder.setCancelable(false);
			this.activity.passwordDialog = builder.create();
			this.activity.passwordDialog.setOnDismissListener(new PasswordDismissListener(this.activity));
			this.activity.passwordDialog.show();
		}
	}
}
