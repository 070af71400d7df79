/*
 * Shows a non-cancelable "Error" dialog with the given message. Its only button, "Ok", runs
 * ErrorOkListener, which backs out of the sync screen.
 */
package com.pelverix.mixingstationlibrary.activities.console;

import android.app.AlertDialog;

final class ErrorDialogTask implements Runnable {
	final SyncActivity activity;
	String message;

	public ErrorDialogTask(SyncActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
        // Because the dialog is not cancelable, the user must press "Ok" to leave it.
        new AlertDialog.Builder(this.activity.activity).setMessage(message).setTitle("Error").setCancelable(false).setPositiveButton("Ok", new ErrorOkListener(this)).create().show();
	}
}
