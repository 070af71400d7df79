/*
 * Refreshes a BusSelectSurface's faders and strips when its node changes, but only while the
 * controller's enabled node holds true.
 */
package com.pelverix.mixingstationlibrary.surface.send;

import app.model.ValueListener;

final class EnabledRefreshListener implements ValueListener
{
    final BusSelectSurface surface;

    private EnabledRefreshListener(BusSelectSurface surface)
    {
        this.surface = surface;
    }

    /**
     * The byte argument is unused; this is the constructor the surface calls.
     */
    EnabledRefreshListener(BusSelectSurface surface, byte b)
    {
        this(surface);
    }

    @Override
    public final void onChange(Object value, Object sender, Object node)
    {
        if ((Boolean) surface.busModel.enabledNode.getValue())
        {
            surface.updateFaders();
            surface.refreshStrips();
        }
    }
}
