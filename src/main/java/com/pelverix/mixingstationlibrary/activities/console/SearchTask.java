/*
 * Body of the "ConsoleSearch" thread: it only calls start on the connection handler. Discoveries
 * come back through SearchActivity.onDeviceFound.
 */
package com.pelverix.mixingstationlibrary.activities.console;

import app.network.handler.AbstractConnectionHandler;

final class SearchTask implements Runnable {
	final SearchActivity activity;
	private final AbstractConnectionHandler connection;

	private SearchTask(SearchActivity activity, AbstractConnectionHandler connection) {
		this.activity = activity;
		this.connection = connection;
	}

	/**
	 * The byte argument is unused; this constructor only forwards to the private one.
	 */
	SearchTask(SearchActivity activity, AbstractConnectionHandler connection, byte b) {
		this(activity, connection);
	}

	@Override
	public final void run() {
		this.connection.start();
	}
}
