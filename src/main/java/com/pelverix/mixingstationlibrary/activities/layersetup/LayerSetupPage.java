/*
 * Shows a matrix of rows, one per track, for the layer at layerId so the user can set up which
 * tracks the layer holds. Each activation binds every row to that layer and the track container,
 * then applies the surface. The surface is built once and reused afterwards, and onDeactivate only
 * flushes it with update().
 */
package com.pelverix.mixingstationlibrary.activities.layersetup;

import app.json.ConfigNode;
import app.layer.Layer;
import app.track.TrackContainer;

import android.view.Menu;
import android.view.MenuItem;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.surface.component.matrix.MatrixSurface;
import com.pelverix.mixingstationlibrary.surface.control2.RecordSurface;

public final class LayerSetupPage extends ActivityController {
    public int layerId = 0;
    private MatrixSurface layerView;

    public LayerSetupPage(SurfaceActivity activity) {
        super(activity, 2, 1);
        activity.actionBar.setTitle("Layer Setup");
    }

    @Override
    public final void loadState(ConfigNode n) {
        this.layerId = n.getInt("layerID", this.layerId);
    }

    @Override
    public final void onActivate() { // Invoked when page is loaded
        Layer layer = this.mixService.layers.layerAt(this.layerId);
        activity.actionBar.setSubtitle(layer.getName());
        if (this.layerView == null) {
            this.layerView = new MatrixSurface(activity.surfaceView, this.mixService.trackContainer);
        }
        MatrixSurface view = this.layerView;
        TrackContainer container = this.mixService.trackContainer;
        // Row i stands for track i, so the container must hold at least as many tracks as the
        // surface has rows.
        for (int i = 0; i < view.rows.length; ++i) {
            RecordSurface rec = view.rows[i];
            // The layer is assigned as each row's slot manager, and refreshState then reads the
            // row's current state from it.
            rec.slotManager  = layer;
            rec.trackContainer   = container;
            rec.value = i;
            rec.refreshState();
            rec.setLabel(container.tracks[i].source.control.getDisplayName());                                     // Set fader name
        }
        this.activity.applyState(this.layerView);
    }

    @Override
    public void onDeactivate() { // Invoked on page exit
        if (this.layerView != null) {
            this.layerView.update();
        }
    }

    @Override
    public void saveState(ConfigNode n) {
        n.putInt("layerID", this.layerId);
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public final void createMenu(Menu menu) {

    }

    @Override
    protected final int getDefaultOrientation() {
        return 10;
    }
}
