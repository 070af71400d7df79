/*
 * Shows one channel's meter panel on a service surface. configure only acts when the row is a
 * ChannelPreset: it refreshes the session's task queue, writes a computed scale id into the hold
 * display when the session has controls, and then hands a RowSource plus the session and mix
 * config to the meter panel. Update, layout, drawing and touch all go straight to that single
 * panel, which fills the whole surface.
 */
package com.pelverix.mixingstationlibrary.surface.channel2;

import app.mixer.remote.client.core.console.channel.strip.module.RowSource;
import app.effect.preset.ChannelPreset;
import app.grid.Row;
import app.meter.HoldTimeOptions;
import app.track.TrackContainer;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.strip2.MeterSurface;

public final class ChannelSurface extends ServiceSurface {
    private final MeterSurface panel;

    public ChannelSurface(BaseSurface baseSurface) {
        super(baseSurface);
        this.panel = new MeterSurface(baseSurface);
    }

    @Override  // ServiceSurface
    public final void configure(Row portBank, MixService service, int side, int channel) {
        // Rows of any other type leave the panel bound as it was.
        if (portBank instanceof ChannelPreset) {
            TrackContainer mixSession = service.mixSession;
            mixSession.drawer.taskQueue.refresh();
            HoldTimeOptions holdTimeOptions = mixSession.controls;
            if (holdTimeOptions != null) {
                // Flagged rows get a pair of ids per side, two apart, and channel 1 takes the odd
                // one of the pair. For example, side 2 gives v = 78, so channel 1 yields 79 and
                // any other channel 78. Unflagged rows use one id per side, so side 2 yields 92.
                int scaleId;
                if (portBank.isFlagged()) {
                    int v = (side << 1) + 74;
                    if (channel == 1) {
                        scaleId = v + 1;
                    } else {
                        scaleId = v;
                    }
                } else {
                    scaleId = side + 90;
                }
                holdTimeOptions.holdDisplay.setValue(Integer.valueOf(scaleId), this);
            }
            // The boolean tells the source whether this is channel 1, matching the branch used for
            // the scale id above.
            RowSource bandState = new RowSource(portBank, channel == 1);
            this.panel.setMeterValues(bandState, mixSession, service.mixConfig);
        }
    }

    @Override  // SurfaceComponent
    public final void update() {
        this.panel.onDetach();
    }

    @Override  // SurfaceComponent
    public final void layout() {
        this.panel.layout(0.0f, 0.0f, this.width, this.height);
    }

    @Override  // SurfaceComponent
    public final void draw(Canvas canvas) {
        this.panel.draw(canvas);
    }

    @Override  // SurfaceComponent
    public final boolean onTouch2(MotionEvent motionEvent) {
        this.panel.onTouchEvent(motionEvent);
        // The event is always reported as consumed, whatever the panel did with it.
        return true;
    }
}
