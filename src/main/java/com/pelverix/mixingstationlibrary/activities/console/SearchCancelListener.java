/*
 * Fires when the select-console dialog is cancelled, and triggers the host activity's back
 * navigation. Outside touches cannot cancel it, because SearchActivity disables that.
 */
package com.pelverix.mixingstationlibrary.activities.console;

import android.content.DialogInterface;

final class SearchCancelListener implements DialogInterface.OnCancelListener {
	final SearchActivity activity;

	SearchCancelListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.activity.activity.onBackPressed();
	}
}
