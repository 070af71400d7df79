/*
 * Forwards any change of the node it watches to its SendSurface, which reloads the track names
 * shown in its dropdown.
 */
package com.pelverix.mixingstationlibrary.surface.send;

import app.model.ValueListener;

public final class SendSurfaceListener implements ValueListener
{
    final SendSurface owner;

    private SendSurfaceListener(SendSurface owner)
    {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored; this is the constructor SendSurface calls.
     */
    SendSurfaceListener(SendSurface owner, byte b)
    {
        this(owner);
    }

    @Override
    public final void onChange(Object value, Object sender, Object node)
    {
        owner.updateNames();
    }
}
