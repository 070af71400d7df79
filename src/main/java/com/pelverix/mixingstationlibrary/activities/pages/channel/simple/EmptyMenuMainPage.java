/*
 * Reuses MainPage with construction unchanged but overrides createMenu, so the page adds no
 * options menu items.
 */
package com.pelverix.mixingstationlibrary.activities.pages.channel.simple;

import android.view.Menu;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.channel.MainPage;

public final class EmptyMenuMainPage extends MainPage {
    public EmptyMenuMainPage(SurfaceActivity activity, int menuRef) {
        super(activity, menuRef);
    }

    /**
     * Empty body with no super call, so MainPage's own menu building is skipped entirely.
     */
    @Override
    public final void createMenu(Menu menu) {
    }
}
