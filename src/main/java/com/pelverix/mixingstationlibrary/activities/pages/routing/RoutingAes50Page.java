/*
 * Shows a routing page built on a RoutingSurface. Each activation reuses or lazily creates the
 * surface, points it at the current track container, fills its selector and its two strip groups,
 * selects entry 0 and hands the surface to the activity. Deactivation only calls update() on the
 * surface and keeps it.
 */
package com.pelverix.mixingstationlibrary.activities.pages.routing;

import android.view.Menu;
import android.view.MenuItem;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.surface.routing.RoutingSurface;

import app.track.TrackContainer;

/**
 * Page: Routing - AES50 / P16
 */
public final class RoutingAes50Page extends ActivityController {

    /**
     * Created on first activation and never cleared, so later activations rebind the same
     * instance.
     */
    private RoutingSurface aes50View;

    public RoutingAes50Page(SurfaceActivity activity) {
        super(activity, 122, 0);
        activity.actionBar.setTitle("Routing");
        activity.actionBar.setSubtitle("AES50 / P16");
    }

    @Override
    public void onActivate() {
        if (aes50View == null) {
            aes50View = new RoutingSurface(activity.surfaceView);
        }
        RoutingSurface view = aes50View;
        TrackContainer container = mixService.trackContainer;
        view.model = container;
        view.matrixSelector.setItems(view.selection, container.outputs.getUnitList());
        view.aes50A.updateStrips(container.mixer, container.mixer.flags, 0);
        // aes50B reads the same mixer flags as aes50A but is given offset 6 where aes50A gets 0.
        view.aes50B.updateStrips(container.mixer, container.mixer.flags, 6);
        view.selectIndex(Integer.valueOf(0));
        activity.applyState(aes50View);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onDeactivate() {
        if (aes50View != null) aes50View.update();
    }

    @Override
    public void createMenu(Menu menu) {
    }
}
