/*
 * Gate page that shows a ValueStripSurface whose fader and value display are bound to the current
 * track on each activation. Every track is selectable when stepping.
 */
package com.pelverix.mixingstationlibrary.activities.pages.channel;

import app.track.slot.Track;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.surface.strip.ValueStripSurface;

public class GatePage extends ChannelPage {

    private ValueStripSurface surface;

    public GatePage(SurfaceActivity activity, int channelIndex) {
        super(activity, 101, 100);
        this.setChannel(channelIndex);
    }

    @Override
    public final void onActivate() {
        super.onActivate();
        this.activity.actionBar.setSubtitle("Gate");
        // Built lazily and kept across channel steps, because onPause only updates it.
        // onDeactivate discards it.
        if (this.surface == null) {
            this.surface = new ValueStripSurface(this.activity.surfaceView, this.activity,
                    mixService.trackContainer, mixService);
        }

        // Rebinding on every activation is what moves the display to the new channel after a seek.
        this.surface.fader.setChannel(this.track, mixService.trackContainer,
                mixService.timer);
        this.surface.valueDisplay.bind(this.track, mixService.trackContainer);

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
    public final int getPageType() {
        return 4;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (surface != null) {
            surface.update();
        }
    }

    @Override
    public final boolean isSelectable(Track track) {
        return true;
    }
}
