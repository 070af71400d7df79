/*
 * Channel page that shows an InputStripSurface, with its level meter and bus data bound to the
 * current track under the subtitle Config. DCA strips are skipped when stepping between channels.
 */
package com.pelverix.mixingstationlibrary.activities.pages.channel;

import app.console.channel.strip.DcaStrip;
import app.track.slot.Track;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.surface.strip.InputStripSurface;

public class ConfigPage extends ChannelPage {

    private InputStripSurface surface;

    public ConfigPage(SurfaceActivity activity, int channelIndex) {
        // Page id 106 and orientation 100 go to the base controller. The constructor only selects
        // the channel, and all binding waits for onActivate.
        super(activity, 106, 100);
        this.setChannel(channelIndex);
    }

    @Override
    public final void onActivate() {
        super.onActivate();
        this.activity.actionBar.setSubtitle("Config");
        // The surface is built once per activation and reused across channel steps, because
        // onPause only updates it. onDeactivate drops it, so the next activation builds a new one.
        if (this.surface == null) {
            this.surface = new InputStripSurface(this.activity.surfaceView, this.activity,
                    mixService.trackContainer, mixService);
        }
        surface.levelMeter.setChannel(this.track, surface.mixer, mixService.timer);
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
        if (track instanceof DcaStrip) {
            // Not supported
            return false;
        }
        return true;
    }

    @Override
    public final int getPageType() {
        return 3;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (surface != null) {
            surface.update();
        }
    }
}
