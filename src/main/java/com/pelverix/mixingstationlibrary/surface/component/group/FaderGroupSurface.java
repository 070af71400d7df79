/*
 * Shows one fader group as a strip panel. It selects the tracks that FaderGroupFilter accepts,
 * wraps each track's limiter output link in a BitFlagNode carrying the group id, and passes the
 * tracks and nodes index-aligned to a ModuleStripPanel. The panel fills the whole component, and
 * update, layout, draw and onTouch2 only forward to it.
 */
package com.pelverix.mixingstationlibrary.surface.component.group;

import app.model.BaseNode;
import app.model.Node;
import app.graph.leaf.BitFlagNode;
import app.track.TrackContainer;
import app.track.slot.Track;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.strip2.ModuleStripPanel;

/**
 * Generic fader group surface
 */
public final class FaderGroupSurface extends SurfaceComponent {

    private final ModuleStripPanel faders;

    // Constructor //

    public FaderGroupSurface(BaseSurface baseSurface, TrackContainer tracks, int id) {
        super(baseSurface);
        // Set up control strip
        Track[] faderTracks = tracks.tracksMatching(new FaderGroupFilter(this));
        Node[] nodes = new Node[faderTracks.length];
        for (int i = 0; i < nodes.length; i++) {
            // The filter has already ensured that limiter and outputLink are non-null for every
            // track in faderTracks.
            BaseNode node = faderTracks[i].limiter.outputLink;
            // Every node uses the same group id over a different track's link, and nodes[i]
            // belongs to faderTracks[i].
            nodes[i] = new BitFlagNode(node, id);
        }

        this.faders = new ModuleStripPanel(baseSurface, faderTracks, nodes);
    }

    @Override
    public void update() {
        this.faders.onDetach();
    }

    @Override
    public void layout() {
        this.faders.layout(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        this.faders.draw(canvas);
    }

    @Override
    public boolean onTouch2(MotionEvent motionEvent) {
        this.faders.onTouchEvent(motionEvent);
        return false;
    }
}
