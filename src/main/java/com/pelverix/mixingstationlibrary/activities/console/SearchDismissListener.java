/*
 * Clears SearchActivity.selectDialog whenever the select dialog closes, so a later onDeviceFound
 * can open a new one.
 */
package com.pelverix.mixingstationlibrary.activities.console;

import android.content.DialogInterface;

final class SearchDismissListener implements DialogInterface.OnDismissListener {
	final SearchActivity activity;

	SearchDismissListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.activity.selectDialog = null;
	}
}
