package com.pelverix.mixingstationlibrary.activities.pages.channel.simple;

import android.view.Menu;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.channel.TelratixPage;

/**
 * Telratix page
 */
public final class EmptyMenuTelratixPage extends TelratixPage {
    public EmptyMenuTelratixPage(SurfaceActivity activity, int menuRef) {
        super(activity, menuRef);
    }

    /**
     * Overrides without calling super, so this telratix page shows an empty options menu.
     */
    @Override
    public final void createMenu(Menu menu) {
        // do not add anything
    }
}
