/*
 * Wraps ChannelOverviewActivity with an empty options menu and a value-change filter that drops
 * two codes before they reach the superclass handler.
 */
package com.pelverix.mixingstationlibrary.activities.pages.channel.simple;

import android.view.Menu;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.channel.ChannelOverviewActivity;

public final class EmptyMenuOverviewPage extends ChannelOverviewActivity {
    public EmptyMenuOverviewPage(SurfaceActivity activity, int menuRef) {
        super(activity, menuRef);
    }

    @Override
    public final void createMenu(Menu menu) {
    }

    /**
     * Values 0 and 5 are ignored on this page
     */
    @Override
    public final void onValueChanged(int which) {
        // Codes 0 and 5 share one break and never reach super; for example, which = 3 goes to the
        // default branch and is handled by ChannelOverviewActivity.
        switch (which) {
            case 0:
            case 5:
                break;
            default:
                super.onValueChanged(which);
        }
    }
}
