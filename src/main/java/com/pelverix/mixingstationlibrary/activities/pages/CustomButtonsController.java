/*
 * Runs the custom buttons page with id 115. A MainSurface, built on first activation and then
 * kept, reports page changes and button indexes back to this controller. Each activation shows
 * page 0. A page change updates the surface, shows the new page and ticks the session scheduler,
 * and a button index opens a MuteGroupPage.
 */
package com.pelverix.mixingstationlibrary.activities.pages;

import android.view.Menu;
import android.view.MenuItem;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.groups.MuteGroupPage;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.component.MainSurface;

/**
 * Controller for the custom buttons
 */
public final class CustomButtonsController extends ActivityController implements IntValueListener, IndexListener {
    private MainSurface customButtons;

    public CustomButtonsController(SurfaceActivity activity) {
        super(activity, 115, 0);
        activity.actionBar.setTitle("Custom Buttons");
        activity.actionBar.setSubtitle(null);
    }

    @Override
    public void onActivate() {
        if (this.customButtons == null) {
            this.customButtons = new MainSurface(activity.surfaceView, activity, this, this);
        }
        // Activation always resets to page 0, whichever page was showing when the page was left.
        this.customButtons.applyMixState(activity.mixService, this.mixService.mixConfig, 0);
        activity.applyState(customButtons);
    }

    @Override
    public void onDeactivate() {
        if (this.customButtons != null) customButtons.update();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void createMenu(Menu menu) {
    }

    @Override
    public void onValueChanged(int page) {
        // update() runs before the new page is applied, as it does on deactivation.
        customButtons.update();
        this.customButtons.applyMixState(activity.mixService, this.mixService.mixConfig, page);
        this.mixService.mixSession.scheduler.tick();
    }

    @Override
    public void onIndex(int index) {
        MuteGroupPage page = new MuteGroupPage(activity, index);
        page.menuId = this.activityId;
        activity.switchActivity(page, false);
    }
}
