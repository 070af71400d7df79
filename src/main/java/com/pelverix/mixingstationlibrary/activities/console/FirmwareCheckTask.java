/*
 * Runs after ConnectActivity's first mixer state report of an activation. It asks the manager for
 * a console sheet matching the reported host. On success it selects that sheet under the mix id,
 * sets its address and switches to SyncActivity. With no match it builds a sheet by host name
 * instead and shows a "Warning" dialog whose buttons either continue with that sheet or back out.
 */
package com.pelverix.mixingstationlibrary.activities.console;

import android.app.AlertDialog;

import app.track.TrackContainer;
import app.net.HostInfo;

final class FirmwareCheckTask implements Runnable {
	final ConnectActivity owner;
	final HostInfo target;

	FirmwareCheckTask(ConnectActivity owner, HostInfo target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public final void run() {
		TrackContainer console = this.owner.manager.createSheet(this.target, this.owner.connection, false);
		// A null sheet is treated as unsupported firmware, as the dialog text says.
		if (console == null) {
			// Shows at most one warning per ConnectActivity instance: a repeat run while a warning
			// already exists does nothing.
			if (this.owner.warningDialog == null) {
				// The fallback sheet is built before the dialog so the "Connect" button can use it
				// directly.
				TrackContainer qlcConsole = this.owner.manager.createSheetNamed(this.target.host, this.owner.connection, false);
				AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.activity);
				builder.setTitle("Warning");
				builder.setMessage(this.target.alias + "\nThis firmware is not supported!\nContinue anyway?");
				builder.setPositiveButton("Connect", new ConnectClickListener(this.owner, qlcConsole, this.target.address, (byte) 0));
				builder.setNegativeButton("Cancel", new ConnectCancelListener(this.owner));
				this.owner.warningDialog = builder.show();
				return;
			}
			return;
		}
		this.owner.mixService.selectTrack(console, this.owner.mixId);
		console.drawer.setAddress(this.target.address);
		this.owner.activity.switchActivity(new SyncActivity(this.owner.activity, this.owner.mixId), false);
	}
}
