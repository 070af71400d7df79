/*
 * Shared base for the console connect, search and sync screens. It passes a controller id and the
 * fixed value 5 to ActivityController, keeps the mix id, and saves and restores that id under the
 * "mixID" key.
 */
package com.pelverix.mixingstationlibrary.activities.console;

import app.json.ConfigNode;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;

public abstract class BaseConsoleActivity extends ActivityController {

	/**
	 * Each subclass sets this in onActivate to the status label it shows.
	 */
	protected com.pelverix.mixingstationlibrary.surface.settings.LabelSurface labelSurface;
	protected int mixId;

	public BaseConsoleActivity(SurfaceActivity activity, int controllerId, int mixId) {
		super(activity, controllerId, 5);
		this.mixId = mixId;
	}

	@Override
	public void loadState(ConfigNode node) {
		// Falls back to the current mixId when the node has no "mixID" entry, so the constructor
		// value survives an empty node.
		this.mixId = node.getInt("mixID", this.mixId);
	}

	@Override
	public void saveState(ConfigNode dest) {
		dest.putInt("mixID", this.mixId);
	}

}
