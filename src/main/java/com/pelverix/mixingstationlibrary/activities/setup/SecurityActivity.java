/*
 * Shows and edits console security on a password surface. Each activation points the surface at
 * the mix session's SettingNode, loads its key into the password field and one lock flag per bus
 * fader from accepts, then applies the surface. Deactivation calls update on the surface if it was
 * ever created.
 */
package com.pelverix.mixingstationlibrary.activities.setup;

import android.view.Menu;
import android.view.MenuItem;

import app.option.SettingNode;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.surface.settings.PasswordSurface;

/**
 * Security
 * Console security
 */
public final class SecurityActivity extends ActivityController {
    private PasswordSurface securityView;

    public SecurityActivity(SurfaceActivity activity) {
        super(activity, 131, 0);
        activity.actionBar.setTitle("Security");
        activity.actionBar.setSubtitle("Console security");
    }

    @Override
    public final void onActivate() {
        // Built lazily on first activation and reused afterwards.
        if (this.securityView == null) {
            //Security manager
            this.securityView =
                    new PasswordSurface(this.activity.surfaceView,
                            this.mixService.mixSession);
        }
        PasswordSurface view = this.securityView;
        SettingNode s = this.mixService.mixSession.timing;
        view.mixerHandle = s;
        view.passwordValue.setValue(s.getKey(), null);
        view.passwordInput.bind(view.passwordValue);
        // The loop runs over busFaders but indexes busLocks, so busLocks needs at least as many
        // entries; e.g. with 4 locks, entries 0 to 2 read accepts(0) to accepts(2) and entry 3
        // reads accepts(-1).
        for (int i = 0; i < view.busFaders.length; i++) {
            // The last entry is read with index -1
            if (i == view.busLocks.length - 1) {
                view.busLocks[i].setValue(s.accepts(-1), view);
            } else {
                view.busLocks[i].setValue(s.accepts(i), view);
            }
            // Each fader button is bound to its lock node, so toggling it changes that node.
            view.busFaders[i].attachState(view.busLocks[i], true, true);
        }
        this.activity.applyState(this.securityView);
    }

    @Override
    public final void onDeactivate() {
        if (this.securityView != null) {
            this.securityView.update();
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public final void createMenu(Menu menu) {
    }
}
