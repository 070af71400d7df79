/*
 * Item click handler for the list in SearchActivity's select dialog. It reads the clicked HostInfo
 * from the shared adapter by position, dismisses the dialog, then switches to a ConnectActivity
 * for that host's address and the current mix id.
 */
package com.pelverix.mixingstationlibrary.activities.console;

import android.view.View;
import android.widget.AdapterView;

import app.net.HostInfo;

final class ConsoleSelectListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	ConsoleSelectListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		HostInfo hostInfo = (HostInfo) this.activity.adapter.getItem(position);
		// Dismissing fires SearchDismissListener, which clears selectDialog.
		this.activity.selectDialog.dismiss();
		this.activity.activity.switchActivity(new ConnectActivity(this.activity.activity, this.activity.mixId, hostInfo.address), false);
	}
}
