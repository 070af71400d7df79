/*
 * Handles "Ok" on the ErrorDialogTask dialog by triggering back navigation on the host activity
 * behind that task's SyncActivity.
 */
package com.pelverix.mixingstationlibrary.activities.console;

import android.content.DialogInterface;

final class ErrorOkListener implements DialogInterface.OnClickListener {
	final ErrorDialogTask task;

	ErrorOkListener(ErrorDialogTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.task.activity.activity.onBackPressed();
	}
}
