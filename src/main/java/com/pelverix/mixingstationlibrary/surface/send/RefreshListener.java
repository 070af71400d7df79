/*
 * Refreshes a BusSelectSurface's faders and strips on every change of the node it is attached to,
 * with no condition.
 */
package com.pelverix.mixingstationlibrary.surface.send;

import app.model.ValueListener;

final class RefreshListener implements ValueListener
{
    final BusSelectSurface surface;

    private RefreshListener(BusSelectSurface surface)
    {
        this.surface = surface;
    }

    RefreshListener(BusSelectSurface surface, byte b)
    {
        this(surface);
    }

    @Override
    public final void onChange(Object value, Object sender, Object node)
    {
        // Faders are detached before refreshStrips shows the needed ones again.
        surface.updateFaders();
        surface.refreshStrips();
    }
}
