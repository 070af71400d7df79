/*
 * Shows every effect rack and opens one rack's page when it is tapped. Activation empties the
 * meter task queue, picks a layout from the current orientation, and lets it populate itself from
 * the service and the track container, with this page as its tap listener. A new orientation
 * rebuilds the page because the layout type depends on it.
 */
package com.pelverix.mixingstationlibrary.activities.pages.effects;

import app.grid.Row;
import app.task.MeterControl;
import app.track.TrackContainer;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.pelverix.mixingstationlibrary.StringIds;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.surface.channel2.ElementGroup;
import com.pelverix.mixingstationlibrary.surface.channel2.StackedLayout;
import com.pelverix.mixingstationlibrary.surface.channel2.TwoColumnLayout;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

/**
 * Displays all effects
 */
public final class EffectOverviewPage extends ActivityController implements IntValueListener {
    private ElementGroup overviewView;

    public EffectOverviewPage(SurfaceActivity activity) {
        super(activity, 107, 0);
        activity.actionBar.setTitle("Effect Rack");
        activity.actionBar.setSubtitle("Overview");
    }

    @Override
    public final void createMenu(Menu menu) {

    }

    @Override
    public void onActivate() {
        TrackContainer trackContainer = this.mixService.trackContainer;
        // Pending meter tasks are cleared and flushed before the new surface is built.
        MeterControl inputDrawer = trackContainer.drawer.taskQueue;
        inputDrawer.clear();
        inputDrawer.flush();

        int currentOrientation = getCurrentOrientation();
        // Orientation 2 gets the two-column layout, and every other value gets the stacked layout.
        if (currentOrientation == 2) {
            this.overviewView = new TwoColumnLayout(this.activity.surfaceView);
        } else {
            this.overviewView = new StackedLayout(this.activity.surfaceView);
        }

        this.overviewView.populate(this.activity.serviceHolder.getService(), trackContainer, this);
        this.activity.applyState(this.overviewView);
    }

    @Override
    public void onDeactivate() {
        if (this.overviewView != null) {
            this.overviewView.update();
            // Dropping the layout makes the next activation choose a layout again from the
            // orientation at that time.
            this.overviewView = null;
        }
    }

    @Override
    public void onValueChanged(int id) {
        TrackContainer trackContainer = this.mixService.trackContainer;
        // The tapped id indexes the inputs' rows, but the page opens with the row's own rowIndex.
        Row slot = trackContainer.inputs.rows[id];
        this.activity.serviceHolder.getService();
        // Rows without scale configurations cannot be shown, so they produce a toast instead of a
        // page.
        EffectPage page = slot.scaleConfigs == null ? null : new EffectPage(this.activity, slot.rowIndex);
        if (page == null) {
            //No configuration or no scale configurations
            Toast.makeText(this.activity, StringIds.EffectNotImplemented, Toast.LENGTH_SHORT).show();
        } else {
            this.activity.switchActivity(page, false);
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    protected final int getDefaultOrientation() {
        return 10;
    }

    @Override
    protected final void onOrientationApplied() {
        // Rebuilding lets onActivate choose the layout again for the new orientation.
        onDeactivate();
        onActivate();
    }
}
