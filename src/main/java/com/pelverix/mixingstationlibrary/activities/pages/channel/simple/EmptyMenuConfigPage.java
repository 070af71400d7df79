/*
 * Subclasses ConfigPage only to give it an empty options menu; the constructor passes the activity
 * and menu reference straight to the superclass unchanged.
 */
package com.pelverix.mixingstationlibrary.activities.pages.channel.simple;

import android.view.Menu;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.channel.ConfigPage;

public final class EmptyMenuConfigPage extends ConfigPage {
    public EmptyMenuConfigPage(SurfaceActivity activity, int menuRef) {
        super(activity, menuRef);
    }

    @Override
    public final void createMenu(Menu menu) {
        // do not add anything
    }
}
