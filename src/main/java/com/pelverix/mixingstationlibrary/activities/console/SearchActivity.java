/*
 * Discovers consoles and lets the user pick one. onActivate starts a SearchTask on a
 * "ConsoleSearch" thread and shows "Searching...". Each onDeviceFound adds unseen addresses to a
 * shared adapter, and the first one opens a "Select a console" dialog. Picking an entry leads to
 * ConnectActivity, cancelling backs out, and dismissal clears selectDialog. onDeactivate stops
 * discovery, detaches the listener, empties the list and closes the dialog.
 */
package com.pelverix.mixingstationlibrary.activities.console;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import app.net.HostInfo;
import app.network.handler.AbstractConnectionHandler;
import app.network.handler.ConnectionListener;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.data.provider.SurfaceProvider;
import com.pelverix.mixingstationlibrary.surface.settings.LabelSurface;

import java.net.InetAddress;

public final class SearchActivity extends BaseConsoleActivity implements ConnectionListener {
	private final SurfaceProvider manager = SurfaceProvider.create();
	/**
	 * Backs the select dialog's list. ConsoleSelectListener casts items read by position to
	 * HostInfo, so only HostInfo entries belong here.
	 */
	final ArrayAdapter adapter;
	/**
	 * Null while no dialog is shown; onDeviceFound builds a dialog only in that case.
	 */
	AlertDialog selectDialog;
	private AbstractConnectionHandler connection;

	public SearchActivity(SurfaceActivity activity, int mixId) {
		super(activity, 8, mixId);
		this.adapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1);
	}

	@Override
	public final void onActivate() {
		this.connection = this.manager.delegate.createConnection();
		this.connection.listener = this;
		new Thread(new SearchTask(this, this.connection, (byte) 0), "ConsoleSearch").start();
		this.labelSurface = new LabelSurface(this.activity.surfaceView, "Searching...");
		this.activity.applyState(this.labelSurface);
	}

	@Override
	public final void onDeactivate() {
		// labelSurface is first set in onActivate, so this relies on onActivate having run.
		this.labelSurface.update();
		if (this.connection != null) {
			this.connection.stop();
			this.connection.listener = null;
		}
		// Emptied so the next activation starts without hosts from an earlier search.
		this.adapter.clear();
		if (this.selectDialog != null) {
			this.selectDialog.dismiss();
			this.selectDialog = null;
		}
	}

	@Override
	public final boolean onMenuItemSelected(MenuItem menu) {
		return false;
	}

	@Override
	public final void createMenu(Menu menu) {
	}

	@Override
	public final void onDeviceFound(String method, String name, InetAddress address) {
		boolean found = false;
		// Deduplicates by the string form of the address, so a host reported twice, even under
		// another method or name, is listed once.
		for (int i = 0; i < this.adapter.getCount(); i++) {
			if (((HostInfo) this.adapter.getItem(i)).address.toString().equals(address.toString())) {
				found = true;
				break;
			}
		}
		if (!found) {
			this.adapter.add(new HostInfo(method, name, address));
			if (this.selectDialog == null) {
				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
					builder.setTitle("Select a console");
					// No click listener is passed here; item clicks are wired to the dialog's list
					// view after show.
					builder.setAdapter(this.adapter, null);
					this.selectDialog = builder.create();
					this.selectDialog.setCanceledOnTouchOutside(false);
					this.selectDialog.setOnCancelListener(new SearchCancelListener(this));
					this.selectDialog.show();
					this.selectDialog.setOnDismissListener(new SearchDismissListener(this));
					this.selectDialog.getListView().setOnItemClickListener(new ConsoleSelectListener(this));
				} catch (WindowManager.BadTokenException e) {
					this.selectDialog = null;
				}
			}
		}
	}

	@Override
	public final void onMixerState(HostInfo hostInfo) {
	}
}
