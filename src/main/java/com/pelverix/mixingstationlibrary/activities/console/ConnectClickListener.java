/*
 * Positive "Connect" button of the unsupported-firmware warning. It selects the given console
 * under the owner's mix id, sets the console drawer's address to the destination and switches to a
 * SyncActivity. These are the same steps FirmwareCheckTask takes for supported firmware.
 */
package com.pelverix.mixingstationlibrary.activities.console;

import android.content.DialogInterface;

import app.track.TrackContainer;

import java.net.InetAddress;

final class ConnectClickListener implements DialogInterface.OnClickListener {
	final ConnectActivity activity;
	private final TrackContainer console;
	private final InetAddress destination;

	private ConnectClickListener(ConnectActivity activity, TrackContainer console, InetAddress destination) {
		this.activity = activity;
		this.console = console;
		this.destination = destination;
	}

	/**
	 * The byte argument is unused; this constructor only forwards to the private one.
	 */
	ConnectClickListener(ConnectActivity activity, TrackContainer console, InetAddress destination, byte b) {
		this(activity, console, destination);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.mixService.selectTrack(this.console, this.activity.mixId);
		this.console.drawer.setAddress(this.destination);
		this.activity.activity.switchActivity(new SyncActivity(this.activity.activity, this.activity.mixId), false);
	}
}
