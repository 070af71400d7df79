package com.pelverix.mixingstationlibrary.data.dialog;

import android.content.DialogInterface;

import app.track.TrackContainer;
import app.settings.AppSettings;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.data.provider.SurfaceProvider;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.data.service.ServiceCallback;

/**
 * Loads the entry picked in a dialog into the mix service
 */
public final class DialogChoiceHandler implements DialogInterface.OnClickListener, ServiceCallback {
    public final SurfaceProvider settings;

    public final SurfaceActivity activity;
    private final int index;
    private final AppSettings source;
    private TrackContainer pending;

    /**
     * @param activity Mixing console activity
     * @param index    Index passed on when loading the session
     */
    public DialogChoiceHandler(SurfaceActivity activity, AppSettings source, int index) {
        this.settings = SurfaceProvider.create();
        this.activity = activity;
        this.index = index;
        this.source = source;
    }

    /**
     * Restarts the service and loads the given setting once connected
     */
    public final void setPending(TrackContainer pending) {
        this.pending = pending;
        // Pending is set first because onMixServiceReady reads it once the restarted service
        // connects.
        activity.restartService();
        activity.connectWith(this);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the position of the picked entry and is used directly as an index into the
        // store headers.
        String head = settings.delegate.getHeaders()[which];
        TrackContainer setting = settings.createSheetNamed(head, null, true);
        // The new sheet is not loaded here; it is loaded after the service reconnects.
        setPending(setting);
    }

    @Override
    public final void onMixServiceReady(MixService service) {
        // The settings are applied before the session loads, and only then is the activity from
        // createActivity(0) opened.
        service.startAsForeground(source);
        service.selectTrack(pending, index);
        activity.switchActivity(activity.createActivity(0), false);
    }
}
