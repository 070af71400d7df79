/*
 * Shows a StripPanelSurface for the current track's gate section (stereo, mono, fader and pan
 * nodes) next to meters taken from the main bus tracks. A track without a gate gets a collapsed
 * surface. Pausing fully deactivates this page, so every channel step builds a new surface.
 */
package com.pelverix.mixingstationlibrary.activities.pages.channel;

import app.track.TrackContainer;
import app.track.slot.Track;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.surface.strip.StripPanelSurface;

public class MainPage extends ChannelPage {

    private StripPanelSurface surface;

    public MainPage(SurfaceActivity activity, int channelIndex) {
        super(activity, 105, 100);
        this.setChannel(channelIndex);
        activity.actionBar.setSubtitle("Main");
    }

    @Override
    public final void onActivate() {
        super.onActivate();
        // After the base onActivate points the queue at the channel, this page clears it again and
        // disables it.
        mixService.trackContainer.drawer.taskQueue.clear();
        mixService.trackContainer.drawer.taskQueue.setEnabled(false);

        if (surface == null) {
            surface = new StripPanelSurface(this.activity.surfaceView, this.activity,
                    mixService.trackContainer, mixService.mixState);
        }

        TrackContainer mixer = mixService.trackContainer;
        // expanded is false when the track has no gate, and none of the gate bindings below run in
        // that case.
        if (this.track.gate == null) {
            surface.expanded = false;
        } else {
            surface.expanded = true;
            surface.labelLR.attachState(this.track.gate.stereo, true, true);
            // The mono label, level toggle and meter appear only when the gate has a mono node.
            // Otherwise all three are hidden.
            if (this.track.gate.mono != null) {
                surface.labelMono.attachState(this.track.gate.mono, true, true);
                surface.toggleB.bind(this.track.gate.monoLevel, mixer.clips.coordScale);
                // The mono meter reads the track right after the main bus; for example, mtxEnd
                // 32 gives track 33.
                surface.faderC.bindModel(mixer.tracks[mixer.options.mtxEnd + 1].meters);
            } else {
                surface.labelMono.setVisible(false);
                surface.faderC.setVisible(false);
                surface.toggleB.setVisible(false);
            }
            surface.toggleA.bind(this.track.gate.fader, mixer.clips.coordScale);
            // The main bus track at mtxEnd supplies both the left and right meters.
            surface.faderA.bindModel(mixer.tracks[mixer.options.mtxEnd].meters);
            surface.faderB.bindModel(mixer.tracks[mixer.options.mtxEnd].auxA);
            surface.meter.bindWithLabel(this.track.gate.pan, mixer.clips.ratioScale, "Pan");
        }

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
        return 2;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Calling onDeactivate drops the surface, so the onActivate that follows a channel step
        // builds a new one.
        this.onDeactivate();
    }
}
