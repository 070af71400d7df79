/*
 * Shows a page built on a CardOutSurface, which is created on first activation and kept for later
 * ones. Each activation refreshes the cardOut strips from the mixer counts, starting at 0, and
 * hands the surface to the activity. Deactivation only calls update() on it, so the same surface
 * object survives page switches.
 */
package com.pelverix.mixingstationlibrary.activities.pages.routing;

import android.view.Menu;
import android.view.MenuItem;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.surface.routing.CardOutSurface;

import app.track.TrackContainer;

/**
 * Page: Routing - Card
 */
public final class RoutingCardPage extends ActivityController
{
    private CardOutSurface cardView;

    public RoutingCardPage(SurfaceActivity activity)
    {
        super(activity, 123, 0);
        activity.actionBar.setTitle("Routing");
        activity.actionBar.setSubtitle("Card");
    }

    @Override
    public void onActivate()
    {
        if (cardView == null)
        {
            cardView = new CardOutSurface(activity.surfaceView);
        }
        CardOutSurface view = cardView;
        TrackContainer container = mixService.trackContainer;
        // Runs on every activation, so the strips follow whichever mixer the service holds at that
        // moment.
        view.cardOut.updateStrips(container.mixer, container.mixer.counts, 0);
        activity.applyState(cardView);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item)
    {
        return false;
    }

    @Override
    public void onDeactivate()
    {
        if (cardView != null) cardView.update();
    }

    @Override
    public void createMenu(Menu menu)
    {
    }
}
