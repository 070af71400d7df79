package com.pelverix.mixingstationlibrary.activities.pages;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Menu;
import android.view.MenuItem;

import app.json.ConfigNode;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.data.service.MixService;

/**
 * Activity controller
 */
public abstract class ActivityController {

    public final SurfaceActivity activity;
    public final MixService mixService;

    /**
     * The page id, which getActivityId reports and the saved state keeps
     */
    public int activityId;

    /**
     * Menu id
     */
    public int menuId = 0;

    /**
     * The back button is shown unless a caller asks otherwise.
     */
    public ActivityController(SurfaceActivity activity, int activityId, int menuId) {
        this(activity, activityId, menuId, true);
    }

    public ActivityController(SurfaceActivity activity, int activityId, int menuId, boolean showBackButton) {
        this.activity = activity;
        this.mixService = activity.mixService;
        this.activityId = activityId;
        this.menuId = menuId;
        // The constructor uses the action bar, so the activity must have one set up by now.
        this.activity.actionBar.setDisplayHomeAsUpEnabled(showBackButton);
        this.activity.actionBar.setHomeButtonEnabled(showBackButton);
        // This runs before the subclass constructor body, so an overridden getDefaultOrientation
        // must not rely on subclass fields. onOrientationApplied is not called here.
        this.applyOrientation(false);
    }

    /**
     * Returns the current screen orientation
     *
     * @return Current screen orientation, or -1 without an activity
     */
    public final int getCurrentOrientation() {
        if (this.activity == null) return -1;
        Configuration configuration = this.activity.getResources().getConfiguration();
        return configuration.orientation;
    }

    /**
     * Whether the orientation is locked. Returns false unless overridden.
     *
     * @return true, if the orientation is locked.
     */
    public boolean isOrientationLocked() {
        return false;
    }

    /**
     * Does nothing unless overridden
     *
     * @param signal signal to register
     */
    public void loadState(ConfigNode signal) {
    }

    /**
     * Does nothing unless overridden
     *
     * @param signal signal to unregister
     */
    public void saveState(ConfigNode signal) {
    }

    /**
     * Applies the orientation from the settings if the default orientation allows it,
     * otherwise the default orientation
     *
     * @param forceAutomatic true to call {@link #onOrientationApplied()} afterwards
     * @see ActivityController#getDefaultOrientation()
     */
    public final void applyOrientation(boolean forceAutomatic) {
        // getDefaultOrientation is called even when the null check below returns early.
        int orientation = this.getDefaultOrientation();
        if (this.activity == null || this.activity.mixService == null) return;

        // Mode 1 asks for sensor landscape and mode 2 for sensor portrait. Any other value uses
        // the default orientation.
        int forcedOrientation = this.mixService.mixConfig.lockOrientation;
        //Check if forcedOrientation is possible
        if (forcedOrientation == 1) {
            // A forced mode only applies if the default allows it. For example, mode 1 with a
            // portrait-only default falls through to the default.
            if (isOrientationAllowed(orientation, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)) {
                this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                if (forceAutomatic) {
                    this.onOrientationApplied();
                }
                return;
            }
        } else if (forcedOrientation == 2) {
            if (isOrientationAllowed(orientation, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)) {
                this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                if (forceAutomatic) {
                    this.onOrientationApplied();
                }
                return;
            }
        }
        // Fallback when no forced mode applies or the default does not allow it.
        this.activity.setRequestedOrientation(orientation);
        if (forceAutomatic) {
            this.onOrientationApplied();
        }
    }

    /**
     * Hook that runs only when applyOrientation is called with true.
     */
    protected void onOrientationApplied() {
    }

    /**
     * Returns the default orientation for this view
     *
     * @return Default orientation
     */
    protected int getDefaultOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    /**
     * Request code of this page. Returns 0 unless overridden.
     */
    protected int getRequestCode() {
        return 0;
    }

    /**
     * Ends the session and returns to the setup page, as the disconnect prompt's "Yes" does
     */
    public void disconnect() {
        this.activity.switchToBoundActivity();
    }

    /**
     * Create the menu
     *
     * @param menu Menu to create
     */
    public abstract void createMenu(Menu menu);

    /**
     * Invoked when the user clicked on a menu item
     *
     * @param item Menu item
     * @return true to consume the event
     */
    public abstract boolean onMenuItemSelected(MenuItem item);

    /**
     * Activates this controller
     */
    public abstract void onActivate();

    /**
     * Deactivates this controller
     */
    public abstract void onDeactivate();

    /**
     * Checks if the given screen orientation is included in the desired orientation
     *
     * @param DEFAULT_ORIENTATION Desired screen orientation
     * @param ORIENTATION_TO_TEST Screen orientation to test
     * @return true, when the desired orientation contains the screen orientation, which
     * should be tested
     */
    private static boolean isOrientationAllowed(int DEFAULT_ORIENTATION, int ORIENTATION_TO_TEST) {
        // A FULL_SENSOR default allows either forced mode. Any orientation other than these two
        // returns false.
        switch (ORIENTATION_TO_TEST) {
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE: {
                return DEFAULT_ORIENTATION == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ||
                        DEFAULT_ORIENTATION == ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
            }
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT: {
                return DEFAULT_ORIENTATION == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT ||
                        DEFAULT_ORIENTATION == ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
            }
        }
        return false;
    }

}
