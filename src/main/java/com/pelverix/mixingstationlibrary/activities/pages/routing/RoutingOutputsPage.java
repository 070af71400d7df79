/*
 * Shows an outputs routing page on an XlrSurface built from the current track container. Each
 * activation binds the source list, the right selector and four XLR selectors to output and mixer
 * data. When the mixer has no toggles, it hides those four selectors and their labels instead. If
 * outputs or mixer is missing, nothing is bound, but the surface is still handed to the activity.
 * Deactivation updates and then drops the surface, so the next activation constructs it again.
 */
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
        if (container.outputs != null && container.mixer != null) {
            view.model = container;
            String[] names = container.outputs.getHints();
            view.sourceList.setLabels(names);
            view.sourceList.bindSelectionModel(view.leftSourceSelection);
            view.rightMatrixSelector.setModelAndItems(view.rightSourceSelection, container.outputs.getLabelsList());
            // Runs after both the left and right source selections have been bound.
            view.refreshRouting();
            // toggles is indexed 0 to 3 here; selectors C and E list getDescriptions(), while D
            // and F list getTooltips().
            if (container.mixer.toggles != null) {
                view.xlrSelectorC.setModelAndItems(container.mixer.toggles[0], container.mixer.getDescriptions());
                view.xlrSelectorD.setModelAndItems(container.mixer.toggles[1], container.mixer.getTooltips());
                view.xlrSelectorE.setModelAndItems(container.mixer.toggles[2], container.mixer.getDescriptions());
                view.xlrSelectorF.setModelAndItems(container.mixer.toggles[3], container.mixer.getTooltips());
            } else {
                // Hides all eight widgets tied to the toggles: the four selectors and the four
                // group labels.
                view.xlrSelectorC.setVisible(false);
                view.xlrSelectorD.setVisible(false);
                view.xlrSelectorE.setVisible(false);
                view.xlrSelectorF.setVisible(false);
                view.xlr1To4Label.setVisible(false);
                view.xlr5To8Label.setVisible(false);
                view.xlr9To12Label.setVisible(false);
                view.xlr13To16Label.setVisible(false);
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
            outputsView = null;
        }
    }

    @Override
    public void createMenu(Menu menu) {
    }
}
