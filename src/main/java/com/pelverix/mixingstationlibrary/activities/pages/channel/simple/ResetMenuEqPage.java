/*
 * Makes an EqPage whose options menu holds only the reset entry: createMenu replaces the inherited
 * menu building and delegates to MenuItems.addResetItem.
 */
package com.pelverix.mixingstationlibrary.activities.pages.channel.simple;

import android.view.Menu;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.channel.EqPage;
import com.pelverix.mixingstationlibrary.surface.dialogs.MenuItems;

/**
 * Eq page
 */
public final class ResetMenuEqPage extends EqPage {
    public ResetMenuEqPage(SurfaceActivity activity, int menuRef) {
        super(activity, menuRef);
    }

    @Override
    public final void createMenu(Menu menu) {
        // super.createMenu is not called, so EqPage's own items are left out.
        MenuItems.addResetItem(menu);
    }
}
