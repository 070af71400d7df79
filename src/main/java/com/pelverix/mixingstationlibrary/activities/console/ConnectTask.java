/*
 * Body of the "ConsoleConnect" thread started by ConnectActivity.onActivate: it calls connect on
 * the handler with the stored address, so the call runs off the activating thread. Results come
 * back to ConnectActivity through the handler's listener.
 */
package com.pelverix.mixingstationlibrary.activities.console;

import app.network.handler.AbstractConnectionHandler;

import java.net.InetAddress;

final class ConnectTask implements Runnable {
	final ConnectActivity owner;
	private final AbstractConnectionHandler connection;
	private final InetAddress address;

	private ConnectTask(ConnectActivity owner, AbstractConnectionHandler connection, InetAddress address) {
		this.owner = owner;
		this.connection = connection;
		this.address = address;
	}

	/**
	 * The byte argument is unused; this constructor only forwards to the private one.
	 */
	ConnectTask(ConnectActivity owner, AbstractConnectionHandler connection, InetAddress address, byte b) {
		this(owner, connection, address);
	}

	@Override
	public final void run() {
		this.connection.connect(this.address);
	}
}
