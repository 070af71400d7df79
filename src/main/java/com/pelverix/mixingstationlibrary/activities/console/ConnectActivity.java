/*
 * Connects to one console address. onActivate starts a ConnectTask on a background
 * "ConsoleConnect" thread and shows a "Connecting..." label, and this object listens on the
 * connection. The first onMixerState report hands a FirmwareCheckTask to
 * GraphFactories.pointFactory. That task either moves on to SyncActivity or asks whether to
 * continue with unsupported firmware. onDeactivate detaches the listener and disconnects. manager,
 * connection and warningDialog are package-visible so the helper classes can reach them.
 */
package com.pelverix.mixingstationlibrary.activities.console;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import app.graph.GraphFactories;
import app.net.HostInfo;
import app.network.handler.AbstractConnectionHandler;
import app.network.handler.ConnectionListener;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.data.provider.SurfaceProvider;
import com.pelverix.mixingstationlibrary.surface.settings.LabelSurface;

import java.net.InetAddress;

public final class ConnectActivity extends BaseConsoleActivity implements ConnectionListener {
	final SurfaceProvider manager;
	AbstractConnectionHandler connection;
	/**
	 * Set only by FirmwareCheckTask; while it is non-null, later firmware checks on this instance
	 * show no second warning.
	 */
	AlertDialog warningDialog;
	private InetAddress address;
	private boolean connecting;
	/**
	 * Lets only the first mixer state report per activation start a firmware check; onDeactivate
	 * resets it.
	 */
	private boolean warningShown;

	public ConnectActivity(SurfaceActivity activity, int mixId, InetAddress inetAddress) {
		super(activity, 7, mixId);
		this.manager = SurfaceProvider.create();
		this.connecting = false;
		this.warningShown = false;
		this.address = inetAddress;
	}

	@Override
	public final void onActivate() {
		this.connecting = true;
		// With no address there is nothing to connect to, so the screen backs out at once.
		if (this.address == null) {
			this.activity.onBackPressed();
			return;
		}
		this.connection = this.manager.delegate.createConnection();
		// The listener is set before the thread starts, so no callback from connect can arrive
		// without a receiver.
		this.connection.listener = this;
		new Thread(new ConnectTask(this, this.connection, this.address, (byte) 0), "ConsoleConnect").start();
		this.labelSurface = new LabelSurface(this.activity.surfaceView, "Connecting...");
		this.activity.applyState(this.labelSurface);
	}

	@Override
	public final void onDeactivate() {
		this.connecting = false;
		if (this.connection != null) {
			// The listener is cleared before disconnecting, so callbacks from the closing
			// connection no longer reach this screen.
			this.connection.listener = null;
			this.connection.disconnect();
		}
		this.warningShown = false;
	}

	@Override
	public final boolean isOrientationLocked() {
		// Disconnects any open connection as a side effect, then returns the inherited answer.
		if (this.connection != null) {
			this.connection.disconnect();
		}
		return super.isOrientationLocked();
	}

	@Override
	public final boolean onMenuItemSelected(MenuItem menu) {
		return false;
	}

	@Override
	public final void createMenu(Menu menu) {
	}

	@Override
	public final void onDeviceFound(String method, String alias, InetAddress address) {
	}

	@Override
	public final void onMixerState(HostInfo hostInfo) {
		if (!this.warningShown) {
			this.warningShown = true;
			GraphFactories.pointFactory.execute(new FirmwareCheckTask(this, hostInfo));
		}
	}
}
