package com.pelverix.mixingstationlibrary.surface.routing2;

import app.model.ValueListener;

/**
 * Shows an "X" in the level label while the observed value is true
 */
public final class ToggleListener implements ValueListener
{
    final RoutingPageSurface page;

    private ToggleListener(RoutingPageSurface page)
    {
        this.page = page;
    }

    /**
     * The byte argument only selects this constructor; its value is ignored.
     */
    ToggleListener(RoutingPageSurface page, byte unused)
    {
        this(page);
    }

    @Override
    public void onChange(Object value, Object sender, Object node)
    {
        // value must be a non-null Boolean; anything else fails on the cast or the unboxing.
        if ((Boolean) value)
            this.page.levelLabel.setText("X");
        else
            this.page.levelLabel.setText("");
    }
}
