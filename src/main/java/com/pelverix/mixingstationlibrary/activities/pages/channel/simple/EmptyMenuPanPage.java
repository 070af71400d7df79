/*
 * Keeps ChannelPanActivity's behaviour but overrides createMenu with an empty body that skips
 * super, so the pan page adds no menu items of its own or its parent's.
 */
package com.pelverix.mixingstationlibrary.activities.pages.channel.simple;

import android.view.Menu;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.channel.ChannelPanActivity;

/**
 * Pan
 */
public final class EmptyMenuPanPage extends ChannelPanActivity {
    public EmptyMenuPanPage(SurfaceActivity activity, int menuRef) {
        super(activity, menuRef);
    }

    @Override
    public final void createMenu(Menu menu) {
        // do not add anything
    }
}
