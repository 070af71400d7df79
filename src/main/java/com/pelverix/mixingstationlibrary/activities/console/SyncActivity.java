/*
 * Fetches console data after a connection, then hands off to the main screens. onActivate shows a
 * cancelable progress dialog and, based on state, starts the drawer fetch, rejoins the drawer
 * queue or finishes at once. Fetch callbacks move the progress bar (onChannelSelected), finish the
 * sync (onReset queues SyncCheckTask) or report an error (onNameChanged queues ErrorDialogTask).
 * state is saved and restored with the mix id, so a recreated screen resumes where it stopped.
 */
package com.pelverix.mixingstationlibrary.activities.console;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.Menu;
import android.view.MenuItem;

import app.json.ConfigNode;
import app.graph.GraphFactories;
import app.track.TrackContainer;
import app.network.session.SessionCallback;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.surface.settings.LabelSurface;

public final class SyncActivity extends BaseConsoleActivity implements SessionCallback {
	private TrackContainer console;
	ProgressDialog progressDialog;
	AlertDialog passwordDialog;
	// 0 = sync not started, 1 = sync running, 2 = sync finished
	private int state = 0;

	public SyncActivity(SurfaceActivity activity, int mixId) {
		super(activity, 9, mixId);
	}

	@Override
	public final void loadState(ConfigNode node) {
		super.loadState(node);
		this.state = node.getInt("state", this.state);
	}

	@Override
	public final void onActivate() {
		// Without a mixService, activation does nothing.
		if (this.mixService != null) {
			ProgressDialog pd = new ProgressDialog(this.activity);
			pd.setTitle("Loading...");
			pd.setMessage("Getting data from console...");
			pd.setCancelable(true);
			pd.setCanceledOnTouchOutside(false);
			// 1 is ProgressDialog.STYLE_HORIZONTAL, a bar from 0 to the max of 100 set below.
			pd.setProgressStyle(1);
			pd.setMax(100);
			pd.setOnCancelListener(new SyncCancelListener(this));
			pd.show();
			this.progressDialog = pd;
			this.console = this.mixService.console;
			if (this.state == 0) {
				// The fetch starts only from state 0, with this as callback, the inverse of
				// skipConsoleSync and the detectConnectionLosses flag. Moving to state 1 keeps a
				// restored screen from fetching twice.
				this.console.drawer.fetch(!this.mixService.mixConfig.skipConsoleSync, this.mixService.mixConfig.detectConnectionLosses, this, this.console);
				this.state = 1;
			} else if (this.state == 1) {
				// A restored screen in state 1 treats an idle queue as a finished sync; otherwise
				// it registers itself on the queue to get the remaining callbacks.
				if (this.console.drawer.queue.isIdle()) {
					this.state = 2;
				} else {
					this.console.drawer.queue.add(this);
				}
			}
			// For example, a screen restored with state 1 and an idle queue arrives here as 2 and
			// calls onReset at once, with no "Syncing..." label.
			if (this.state == 2) {
				onReset();
			} else {
				this.labelSurface = new LabelSurface(this.activity.surfaceView, "Syncing...");
				this.activity.applyState(this.labelSurface);
			}
		}
	}

	@Override
	public final void onDeactivate() {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
		if (this.passwordDialog != null) {
			this.passwordDialog.dismiss();
			this.passwordDialog = null;
		}
		if (this.console != null) {
			// Removes this screen from the drawer queue's listeners so queue callbacks stop
			// reaching it.
			this.console.drawer.queue.listeners.remove(this);
		}
	}

	@Override
	public final void saveState(ConfigNode dest) {
		super.saveState(dest);
		dest.putInt("state", this.state);
	}

	@Override
	public final boolean onMenuItemSelected(MenuItem menu) {
		return false;
	}

	@Override
	public final void createMenu(Menu menu) {
	}

	@Override
	public final void onChannelSelected(int id) {
		if (this.progressDialog != null) {
			// The id is used directly as the progress value on the 0 to 100 bar.
			this.progressDialog.setProgress(id);
		}
	}

	@Override
	public final void onReset() {
		// Setting state here lets saveState record a finished sync even when onReset comes from
		// the fetch callback.
		this.state = 2;
		GraphFactories.pointFactory.execute(new SyncCheckTask(this));
	}

	@Override
	public final void onNameChanged(String name) {
		// The string received becomes the error dialog's message.
		GraphFactories.pointFactory.execute(new ErrorDialogTask(this, name));
	}
}
