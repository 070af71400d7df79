/*
 * Negative "Cancel" button of the unsupported-firmware warning: it triggers the host activity's
 * back navigation, which leaves the connect screen.
 */
package com.pelverix.mixingstationlibrary.activities.console;

import android.content.DialogInterface;

final class ConnectCancelListener implements DialogInterface.OnClickListener {
	final ConnectActivity activity;

	ConnectCancelListener(ConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.activity.onBackPressed();
	}
}
