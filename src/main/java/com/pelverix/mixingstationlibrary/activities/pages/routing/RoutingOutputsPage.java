package com.pelverix.mixingstationlibrary.activities.pages.routing;

import android.view.Menu;
import android.view.MenuItem;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.surface.routing.XlrSurface;

import app.track.TrackContainer;

/**
 * Page: Routing - Outputs
 */
public final class RoutingOutputsPage extends ActivityController {

    /**
     * Cleared on deactivation, so every activation builds a new XlrSurface with the trackContainer
     * current at that time.
     */
    private XlrSurface outputsView;

    public RoutingOutputsPage(SurfaceActivity activity) {
        super(activity, 112, 0);
        activity.actionBar.setTitle("Routing");
        activity.actionBar.setSubtitle("Outputs");
    }

    @Override
    public void onActivate() {
        if (outputsView == null) {
            outputsView = new XlrSurface(activity.surfaceView, mixService.trackContainer);
        }
        XlrSurface view = outputsView;
        TrackContainer container = mixService.trackContainer;
        // Without source info or a mixer nothing is bound, but the surface is still applied below.
        if (container.sourceInfo != null && container.mixer != null) {
            view.container = container;
            String[] names = container.sourceInfo.getSourceNames();
            // Source names are read again on each activation, so the selector lists the current
            // sources.
            view.sourceSelector.setItems(names);
            view.sourceSelector.setValue(view.sourceValue);
            view.outputSelector.bind(view.outputValue, container.sourceInfo.getOutputChoices());
            view.refresh();
            // With output groups, slots 1-4 bind groups 0-3 and alternate between the main and
            // alternate source choices. This needs at least four groups. Slots 5-8 are not touched
            // here. Without groups, all eight slots are disabled.
            if (container.mixer.toggles != null) {
                view.outputSlot1.bind(container.mixer.toggles[0], container.mixer.getDescriptions());
                view.outputSlot2.bind(container.mixer.toggles[1], container.mixer.getTooltips());
                view.outputSlot3.bind(container.mixer.toggles[2], container.mixer.getDescriptions());
                view.outputSlot4.bind(container.mixer.toggles[3], container.mixer.getTooltips());
            } else {
                view.outputSlot1.setEnabled(false);
                view.outputSlot2.setEnabled(false);
                view.outputSlot3.setEnabled(false);
                view.outputSlot4.setEnabled(false);
                view.outputSlot5.setEnabled(false);
                view.outputSlot6.setEnabled(false);
                view.outputSlot7.setEnabled(false);
                view.outputSlot8.setEnabled(false);
            }
        }
        activity.applyState(outputsView);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onDeactivate() {
        if (outputsView != null) {
            outputsView.update();
            // Dropped so the next activation rebuilds the surface against the then-current
            // container.
            outputsView = null;
        }
    }

    @Override
    public void createMenu(Menu menu) {
    }
}
