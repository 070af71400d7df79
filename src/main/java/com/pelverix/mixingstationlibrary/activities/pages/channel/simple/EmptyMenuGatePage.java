/*
 * Reuses GatePage unchanged except that createMenu is overridden without calling super, so the
 * menu-building code inherited from GatePage never runs.
 */
package com.pelverix.mixingstationlibrary.activities.pages.channel.simple;

import android.view.Menu;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.channel.GatePage;

public final class EmptyMenuGatePage extends GatePage {
    public EmptyMenuGatePage(SurfaceActivity activity, int menuRef) {
        super(activity, menuRef);
    }

    @Override
    public final void createMenu(Menu menu) {
        // do not add anything
    }
}
