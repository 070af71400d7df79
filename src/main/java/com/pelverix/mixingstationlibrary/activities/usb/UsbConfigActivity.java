/*
 * Shows a setup page for the USB player. Each activation binds four spinners on a lazily created
 * BandEqualizerSurface to the source and position settings of the first two tertiary outputs. It
 * binds a selector to the routing autoplay mode, then hands the surface to the activity.
 */
package com.pelverix.mixingstationlibrary.activities.usb;

import app.track.TrackContainer;

import android.view.Menu;
import android.view.MenuItem;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.surface.component.panel.BandEqualizerSurface;

public final class UsbConfigActivity extends ActivityController {
	private BandEqualizerSurface configSurface;

	public UsbConfigActivity(SurfaceActivity activity) {
		super(activity, 132, 113);
		activity.actionBar.setTitle("USB Player");
		activity.actionBar.setSubtitle("Config");
	}

	@Override
	public final void onActivate() {
		// The surface is created once; the spinner and selector bindings are reapplied on every
		// activation.
		if (configSurface == null) {
			configSurface = new BandEqualizerSurface(activity.surfaceView, mixService.mixSession);
		}
		BandEqualizerSurface surface = configSurface;
		TrackContainer session = mixService.mixSession;
		surface.leftTopSpinner.bindSelectionModel(session.outputs.tertiary[0].sourceSetting);
		surface.leftBottomSpinner.bindSelectionModel(session.outputs.tertiary[0].positionSetting);
		surface.rightTopSpinner.bindSelectionModel(session.outputs.tertiary[1].sourceSetting);
		surface.rightBottomSpinner.bindSelectionModel(session.outputs.tertiary[1].positionSetting);
		// Autoplay value 0 is shown as "Single" and 1 as "Folder".
		surface.levelMeter.setModelAndItems(session.routing.autoplay, new String[] {"Single", "Folder"});
		activity.applyState(configSurface);
	}

	@Override
	public final void onDeactivate() {
		configSurface.update();
	}

	@Override
	public final boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public final void createMenu(Menu menu) {
	}
}
