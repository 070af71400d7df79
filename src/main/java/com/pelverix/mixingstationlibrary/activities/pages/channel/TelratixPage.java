/*
 * Binds an OutputStripSurface's level meter and bus data to the current track. Every track is
 * selectable, and the subtitle is taken from the surface view's theme title.
 */
package com.pelverix.mixingstationlibrary.activities.pages.channel;

import app.track.slot.Track;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.surface.strip.OutputStripSurface;

/**
 * Telratix page. Every track can be stepped to.
 */
public class TelratixPage extends ChannelPage {

    private OutputStripSurface surface;

    public TelratixPage(SurfaceActivity activity, int channelIndex) {
        super(activity, 103, 100);

        // The subtitle is set once here, not on each activation.
        activity.actionBar.setSubtitle(this.activity.surfaceView.theme.getTitle());
        this.setChannel(channelIndex);
    }

    @Override
    public final void onActivate() {
        super.onActivate();
        // The surface is kept while paused and rebuilt only after onDeactivate has discarded it.
        if (this.surface == null) {
            this.surface = new OutputStripSurface(this.activity.surfaceView, this.activity,
                    mixService.trackContainer, mixService);
        }
        surface.levelMeter.setChannel(this.track, surface.mixer, this.mixService.timer);
        this.surface.busData.bind(this.track, surface.mixer);
        this.activity.applyState(this.surface);
    }

    @Override
    public final void onDeactivate() {
        super.onDeactivate();
        if (surface != null) {
            surface.update();
            surface = null;
        }
    }

    @Override
    public final boolean isSelectable(Track track) {
        return true;
    }

    @Override
    public final int getPageType() {
        return 8;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (surface != null) {
            surface.update();
        }
    }
}
