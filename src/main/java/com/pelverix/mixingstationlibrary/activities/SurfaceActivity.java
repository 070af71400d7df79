/*
 * Hosts the mixer surface and swaps pages (ActivityController) on one BaseSurface view while
 * keeping a binding to MixService. When bindRequested is set, onResume binds the service, and
 * onServiceConnected hands it to the pending ServiceCallback. onMixServiceReady then either falls
 * back to setup or restores the page. switchActivity deactivates and saves the old page into
 * activityState before activating the new one and publishing its id to the service. Raw touches
 * are also watched for a two-finger double tap that toggles the channel move overlay, and drawer
 * timeouts become a reconnect warning dialog.
 */
package com.pelverix.mixingstationlibrary.activities;

import app.json.ConfigNode;
import app.global.Globals;
import app.graph.GraphFactories;
import app.mixer.model.MixerDescriptor;
import app.settings.AppSettings;
import app.util.timer.TimeoutListener;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.LayoutIds;
import com.pelverix.mixingstationlibrary.ViewIds;
import com.pelverix.mixingstationlibrary.activities.channelmove.ChannelMoveOverlay;
import com.pelverix.mixingstationlibrary.activities.channelmove.SurfacePanel;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.activities.setup.SetupActivity;
import com.pelverix.mixingstationlibrary.data.ui.SurfaceFactory;
import com.pelverix.mixingstationlibrary.data.provider.SurfaceProvider;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.data.service.ServiceBinder;
import com.pelverix.mixingstationlibrary.data.service.ServiceCallback;
import com.pelverix.mixingstationlibrary.data.service.ServiceListener;
import com.pelverix.mixingstationlibrary.platform.AndroidPlatform;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.ui.PressState;

public class SurfaceActivity extends Activity implements TimeoutListener, ServiceConnection,
        SurfaceHost, ServiceListener, ServiceCallback {

    static {
        // Runs once when the class loads, installing the Android implementations into the shared
        // factories and Globals before any instance exists; the task runner's Handler binds to the
        // looper of the loading thread.
        MixerDescriptor platform = new AndroidPlatform();
        GraphFactories.lineFactory = platform;
        Globals.handler = platform.getRoutingModel();
        GraphFactories.pointFactory = platform.getTaskRunner();
    }

    public ActionBar actionBar;
    /**
     * The channel move overlay while it is shown, otherwise null; toggleConnectionDialog sets and
     * clears it, and ConnectionDialogCallback clears it.
     */
    protected ChannelMoveOverlay surfaceTask;
    public MixService mixService;
    public BaseSurface surfaceView;
    public ActivityController currentActivity;
    /**
     * The timeout warning while it is shown, otherwise null; ConsoleTimeoutWarning checks it to
     * avoid a second dialog, and both button listeners reset it.
     */
    AlertDialog connectionDialog;
    /**
     * Callback waiting for the next onServiceConnected; it is called once and then dropped, and a
     * newer bind replaces it.
     */
    private ServiceCallback pendingActivity;
    /**
     * Whether the activity should hold a MixService binding; it is saved across recreation and
     * checked by onResume and onPause.
     */
    private boolean bindRequested = false;
    /**
     * Store that pages save to and load from; it is replaced by the service's
     * mixData.activityState once the service is ready.
     */
    private ConfigNode activityState = new ConfigNode();
    public final SurfaceFactory serviceHolder = SurfaceProvider.create().createContent(this);
    /**
     * Bundle kept from onRestoreInstanceState until restoreActivity reads the saved page id, then
     * dropped so it is used only once.
     */
    private Bundle savedState = null;
    /**
     * Holds the two-finger double tap state read and updated in dispatchTouchEvent.
     */
    private final PressState gestureHandler = new ActivityGestureListener(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_surface);
        surfaceView = (BaseSurface)findViewById(ViewIds.BaseLayout);
        actionBar = getActionBar();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (currentActivity != null) {
            // The page re-applies its orientation setup before the base class handles the new
            // configuration.
            currentActivity.applyOrientation(true);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onRestoreInstanceState so a recreated activity binds again in onResume.
        outState.putBoolean("bindService", bindRequested);
        if (currentActivity != null) {
            // The saved page id is activityId, the same value getActivityId reports.
            outState.putInt("SActivityID", currentActivity.activityId);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // When a binding is wanted, the page is restored only after the service connects and
        // reports ready; otherwise it is restored at once.
        if (bindRequested) {
            bindMixService(this);
        } else {
            restoreActivity();
        }
    }

    @Override
    protected void onPause() {
        // If a bind was requested but the service has not connected, restoreActivity has not run
        // for this resume, so the page was never activated and is left alone.
        if (!bindRequested || mixService != null) {
            if (currentActivity != null) {
                currentActivity.onDeactivate();
                if (mixService != null) {
                    // State goes straight into the service's store rather than the local
                    // activityState.
                    currentActivity.saveState(mixService.mixData.activityState);
                }
            }
        }
        if (bindRequested) {
            unbindMixService();
        }
        // Dropped in every case; the next onServiceConnected sets it again.
        mixService = null;
        super.onPause();
    }


    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getBoolean yields false when the key is missing, so no bind happens then.
        bindRequested = savedInstanceState.getBoolean("bindService");
        savedState = savedInstanceState;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (currentActivity != null) {
            currentActivity.createMenu(menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result;
        // The action bar's home button behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = currentActivity != null ? currentActivity.onMenuItemSelected(item) : super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // An open overlay takes the back press and is closed through its listener.
        if (surfaceView.overlay != null) {
            surfaceView.overlay.notifyListener();
        }else {
            ActivityController activity = currentActivity;
            if (activity != null) {
                // A page with locked orientation ignores back entirely.
                if (!activity.isOrientationLocked()) {
                    // menuId is the parent page id, and -1 means back leaves the activity.
                    // Example: a page with menuId 5 is replaced by a fresh page 5 loaded with its
                    // saved state.
                    if (activity.menuId != -1) {
                        activity = createActivity(activity.menuId);
                        activity.loadState(activityState);
                        switchActivity(activity, true);
                    }else {
                        finish();
                    }
                }
            } else {
                finish();
            }
        }
    }

    private void restoreActivity() {
        if (currentActivity == null) {
            // Page id used when the bundle holds none, the same id createFallbackActivity uses.
            int activeId = 5;
            // Theme paints are static, so they are built from the service's settings only while
            // not yet present.
            if (ThemePaints.backgroundPaint == null) {
                ThemePaints.applyTheme(mixService.mixConfig);
            }
            if (savedState != null) {
                activeId = savedState.getInt("SActivityID", activeId);
                savedState = null;
            }
            ActivityController activity = createActivity(activeId);
            switchActivity(activity, true);
        } else {
            // An existing page is re-activated without reloading its state.
            startActivity(currentActivity);
        }
    }

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder service) {
        final ServiceBinder binder = (ServiceBinder)service;
        mixService = binder.service;
        mixService.placeholder.setValue(this, null);
        mixService.listener = this;
        // The pending callback gets the service once and is cleared, so a repeated connection of
        // the same binding does not call it again.
        if (pendingActivity != null) {
            pendingActivity.onMixServiceReady(mixService);
            pendingActivity = null;
        }
    }

    @Override
    public final void onMixServiceReady(final MixService service) {
        // A service that is not ready sends the user to setup instead of restoring a page.
        if (service.isNotReady()) {
            switchToBoundActivity();
        } else {
            if (service.mixSession != null) {
                // Registers for drawer timeouts, which arrive in onTimeout and raise the warning
                // dialog.
                service.mixSession.drawer.setListener(this);
            }
            // Pages now save to and load from the service's store instead of the activity's own.
            activityState = service.mixData.activityState;
            restoreActivity();
        }
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
        // bindRequested is kept, so the next onResume binds again.
        mixService = null;
    }

    private void bindMixService(final ServiceCallback callback) {
        // Stored first so onServiceConnected can deliver it; BIND_AUTO_CREATE starts the service
        // if it is not running.
        pendingActivity = callback;
        bindService((new Intent(this, MixService.class)), this, BIND_AUTO_CREATE);
    }

    private void unbindMixService() {
        unbindService(this);
        mixService = null;
    }

    public final void connectWith(final ServiceCallback callback) {
        // Remembered so later resumes and recreations bind again.
        bindRequested = true;
        bindMixService(callback);
    }

    public final void disconnect() {
        // The flag is cleared before unbinding, and unbinding only happens when a bind was
        // requested, so a second call does nothing.
        final boolean wasBound = bindRequested;
        bindRequested = false;
        if (wasBound) {
            unbindMixService();
        }
    }

    public final void switchToBoundActivity() {
        // Settings are read before disconnect, because unbinding sets mixService to null.
        final AppSettings settings = mixService != null ? mixService.mixConfig : null;
        disconnect();

        // The setup page gets the old settings, or null when no service was connected; the service
        // is then stopped.
        switchActivity(new SetupActivity(this, settings), false);
        stopMixService();
    }

    @Override
    public final void applyState(final SurfaceComponent comp) {
        attachComponent(comp);

    }

    @Override
    public final void switchActivity(final ActivityController newActivity, boolean rememberState) {
        // A null page is ignored and the current page stays.
        if (newActivity != null) {
            if (currentActivity != null) {
                // The old page is deactivated and saved before the new one loads, so returning to
                // the same page id with rememberState true restores what was saved here.
                currentActivity.onDeactivate();
                currentActivity.saveState(activityState);
                if (mixService != null && mixService.mixSession != null) {
                    // Starts the session scheduler again; stopSurfaceUpdates is what stops it.
                    mixService.mixSession.scheduler.start();
                }
            }
            if (rememberState) {
                newActivity.loadState(activityState);
            }
            currentActivity = newActivity;
            // Clears surfaceView.eqSurface left from the previous page before the new one
            // activates.
            surfaceView.eqSurface = null;
            startActivity(currentActivity);
            if (mixService != null) {
                // Publishes the new page id to the service, with this activity as the source of
                // the change.
                mixService.mixData.currentActivityId.setValue(currentActivity.activityId, this);
            }
        }
    }

    @Override
    public final int getActivityId() {
        return currentActivity == null ? -1 : currentActivity.activityId;
    }

    private void startActivity(final ActivityController activity) {
        // invalidateOptionsMenu makes onCreateOptionsMenu run again, so the new page builds its
        // own menu.
        activity.onActivate();
        invalidateOptionsMenu();
    }

    @Override
    public final ActivityController createActivity(final int sid) {
        // The factory result is cast, so an id that yields anything other than an
        // ActivityController throws ClassCastException.
        return (ActivityController)serviceHolder.factory.create(sid);
    }

    public final void attachComponent(final SurfaceComponent comp) {
        // Updates stop before the component is attached with the current service.
        stopSurfaceUpdates();
        surfaceView.attach(comp, mixService);
    }

    public final void applyMenu(final SurfacePanel menu) {
        surfaceView.setOverlay(menu);
    }

    public final void stopSurfaceUpdates() {
        if ((mixService != null) && (mixService.mixSession != null)) {
            mixService.mixSession.scheduler.stop();
        }
    }

    public final void restartService() {
        stopMixService();
        startService(new Intent(this, MixService.class));
    }

    public final void stopMixService() {
        stopService(new Intent(this, MixService.class));
    }

    /**
     * Shows or closes the channel move overlay; nothing happens until the service is ready with a
     * session and a mixer.
     */
    public final void toggleConnectionDialog() {
        if (mixService == null || mixService.isNotReady()) {
            return;
        }
        if (mixService.mixSession == null || mixService.mixSession.mixer == null) {
            return;
        }
        if (surfaceTask == null) {
            // Picking a channel goes to ActivitySwitchListener, and ConnectionDialogCallback
            // clears surfaceTask when the overlay reports a change.
            surfaceTask = new ChannelMoveOverlay(this.surfaceView, mixService.mixSession, mixService.mixConfig, new ActivitySwitchListener(this));
            surfaceTask.setListener(new ConnectionDialogCallback(this));
            surfaceView.setOverlay(surfaceTask);
        } else {
            // Closed through its listener, as onBackPressed closes overlays, and the field is
            // cleared here as well.
            surfaceTask.notifyListener();
            surfaceTask = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // Watches for two two-finger taps within PressState.MAX_INTERVAL of startTime. Example: in
        // each tap, lifting one finger while two are down adds one to pointerUps, so the second
        // tap's final ACTION_UP sees pointerUps == 2 and, when armed and still within the
        // interval, fires the gesture and resets with 0.
        final PressState state = gestureHandler;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A running gesture continues while it is within the interval
                if (state.startTime != 0L && event.getEventTime() - state.startTime <= PressState.MAX_INTERVAL) {
                    break;
                }
                // A press outside the interval, or after a cancel has zeroed startTime, starts a
                // fresh gesture at its down time.
                state.reset(event.getDownTime());
                break;
            case MotionEvent.ACTION_UP:
                // The first complete up only arms the gesture; a later up can trigger it.
                if (!state.armed) {
                    state.armed = true;
                    break;
                }
                if (state.pointerUps == 2 && event.getEventTime() - state.startTime < PressState.MAX_INTERVAL) {
                    state.onGestureTriggered();
                    state.reset(0L);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // getPointerCount still counts the lifting pointer, so 2 means one of two fingers
                // lifted; with more fingers, startTime is zeroed and the next ACTION_DOWN
                // restarts.
                if (event.getPointerCount() == 2) {
                    state.pointerUps++;
                    break;
                }
                state.startTime = 0L;
                break;
            default:
                break;
        }
        // Every event still reaches the views, so watching for the gesture never consumes touches.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onTimeout() {
        // runOnUiThread lets the dialog be built on the UI thread, whatever thread reports the
        // timeout.
        runOnUiThread(new ConsoleTimeoutWarning(this, this));
    }

    /**
     * Returns the setup page if a session is running, otherwise the default page
     */
    static ActivityController createFallbackActivity(final SurfaceActivity activity) {
        return activity.mixService != null && activity.mixService.mixSession != null
                ? new SetupActivity(activity, activity.mixService.mixConfig)
                : activity.createActivity(5);
    }
}
