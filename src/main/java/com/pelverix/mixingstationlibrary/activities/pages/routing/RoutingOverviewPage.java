/*
 * Shows a routing overview on a ChannelStripSurface that is created on first activation and reused
 * afterwards. No data is bound here, no menu items are added or handled, and deactivation does
 * nothing, so the surface keeps whatever state it had.
 */
package com.pelverix.mixingstationlibrary.activities.pages.routing;

import android.view.Menu;
import android.view.MenuItem;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.surface.routing.ChannelStripSurface;

/**
 * Page: Routing - Overview
 */
public final class RoutingOverviewPage extends ActivityController
{
    /**
     * Built lazily in onActivate and never cleared.
     */
    private ChannelStripSurface overviewView;

    public RoutingOverviewPage(SurfaceActivity activity)
    {
        super(activity, 130, 0);
        activity.actionBar.setTitle("Routing");
        activity.actionBar.setSubtitle("Overview");
    }

    @Override
    public void onActivate()
    {
        if (overviewView == null)
        {
            overviewView = new ChannelStripSurface(activity.surfaceView);
        }
        activity.applyState(overviewView);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item)
    {
        return false;
    }

    @Override
    public void onDeactivate()
    {
    }

    @Override
    public void createMenu(Menu menu)
    {
    }
}
