/*
 * Drives a routing matrix page whose ControlSurface holds a StepMatrix and a RoutingMatrixView,
 * both bound to the current track container. Activation subscribes the step matrix to every
 * intValues entry and to selected, and subscribes the routing matrix to the intValues entries
 * only. The routing matrix reports an index back to this page, which opens a list dialog;
 * RoutingChoiceListener writes the pick back into the mixer. A menu item toggles both views
 * between offset 0 and 32. Deactivation drops the surface, so the next activation builds a new
 * one.
 */
package com.pelverix.mixingstationlibrary.activities.pages.routing;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.MenuIds;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.routing.ControlSurface;
import com.pelverix.mixingstationlibrary.surface.widget.RoutingMatrixView;
import com.pelverix.mixingstationlibrary.surface.widget.StepMatrix;

import app.track.TrackContainer;

/**
 * Page: Routing - Input Matrix
 */
public final class RoutingMatrixPage extends ActivityController
  implements IntValueListener
{
    /**
     * Set to null in onDeactivate, so each activation constructs a fresh ControlSurface and
     * registers its listeners again.
     */
    private ControlSurface matrixView;

    public RoutingMatrixPage(SurfaceActivity core) {
        super(core, 110, 0);
        core.actionBar.setTitle("Routing");
        core.actionBar.setSubtitle("Input Matrix");
    }

    @Override
    public void onActivate()
    {
        if(matrixView == null) {
            matrixView = new ControlSurface(activity.surfaceView);
        }

        // Routes the indices reported by the routing matrix to onValueChanged on this page.
        matrixView.mainStrip.listener = this;
        ControlSurface view = matrixView;
        TrackContainer container = mixService.trackContainer;

        // The step matrix follows all channels and the master
        StepMatrix stepMatrix = view.auxStrip;
        stepMatrix.matrix = container;
        int channelCount = container.mixer.intValues.length;
        for (int i = 0; i < channelCount; i++) {
            container.mixer.intValues[i].addListener(stepMatrix, true);
        }
        container.mixer.selected.addListener(stepMatrix, true);

        // The routing matrix follows the channels only
        RoutingMatrixView routingMatrix = view.mainStrip;
        routingMatrix.model = container;
        int routedCount = container.mixer.intValues.length;
        for (int i = 0; i < routedCount; i++) {
            container.mixer.intValues[i].addListener(routingMatrix, true);
        }
        activity.applyState(matrixView);
    }

    @Override
    public void onDeactivate()
    {
        if(matrixView != null) {
            matrixView.update();
            matrixView = null;
        }
    }

    @Override
    public void onValueChanged(int index)
    {
        String[] names;
        // Rows 0-3 offer the mixer labels and row 4 the units; any other index opens no dialog.
        // For example, index 2 lists getLabels(), and the pick is written to intValues[2].
        if(index < 4) {
            names = mixService.trackContainer.mixer.getLabels();
        } else if(index == 4) {
            names = mixService.trackContainer.mixer.getUnits();
        } else {
            return;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setItems(names, new RoutingChoiceListener(this, index));
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item)
    {
        boolean handled;
        int selected = item.getItemId();
        if(selected == ViewIds.Menu_Buttons) {
            ControlSurface view = matrixView;
            // enabled records which half is shown. Switching it on moves both views to 32 and
            // switching it off moves them back to 0, so repeated presses alternate.
            if (view.enabled) {
                view.enabled = false;
                view.auxStrip.setOffset(0);
                view.mainStrip.setBank(0);
            } else {
                view.enabled = true;
                view.auxStrip.setOffset(32);
                view.mainStrip.setBank(32);
            }
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void createMenu(Menu menu)
    {
        activity.getMenuInflater().inflate(MenuIds.in_routing_matrixmenu, menu);
    }
}
