/*
 * Builds a mute-group editor: a name row with a label and a text input bound to nameNode, above a
 * ModuleStripPanel. The panel shows the tracks MuteGroupFilter accepts, each paired with a
 * BitFlagNode over its limiter's sendLink and the group id. layout gives the panel all the height
 * below the name row. draw paints the panel before the name row, so the row appears on top if they
 * overlap. Touches reach both the input and the panel and are never reported as consumed.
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
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.strip2.ModuleStripPanel;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import com.pelverix.mixingstationlibrary.surface.dialog.TextInputSurface;

/**
 * A common mute group surface
 */
public final class MuteGroupSurface extends SurfaceComponent {

    private final TextInputSurface nameInput;
    private final TextLabel nameLabel;

    private final ModuleStripPanel faders;

    // Constructor //

    public MuteGroupSurface(BaseSurface surface, TrackContainer tracks, int id, BaseNode nameNode) {
        super(surface);
        this.nameInput = new TextInputSurface(surface, "Mutegroup Name");
        this.nameLabel = new TextLabel(surface, "Name:");
        this.nameInput.bind(nameNode);

        // Set up control strip
        Track[] strips = tracks.tracksMatching(new MuteGroupFilter(this));
        // nodes and strips are index-aligned, and ModuleStripPanel receives them in that same
        // order.
        Node[] nodes = new Node[strips.length];
        for (int i = 0; i < nodes.length; i++) {
            BaseNode source = strips[i].limiter.sendLink;
            nodes[i] = new BitFlagNode(source, id);
        }

        this.faders = new ModuleStripPanel(surface, strips, nodes);
    }

    @Override
    public void update() {
        this.nameInput.onDetach();
        this.faders.onDetach();
    }

    @Override
    public void layout() {
        float x = Dimens.padding, y = Dimens.padding;
        this.nameLabel.layout(x, y, Dimens.stripWidth, Dimens.stripHeight);
        x += Dimens.stripWidth;
        this.nameInput.layout(x, y, Dimens.stripWidth, Dimens.stripHeight);
        // The panel's top comes from the input's laid-out position, not a constant. With padding
        // 10 and an input height of 40, y = 10 + 40 + 10 = 60, leaving the panel height - 60.
        y = this.nameInput.top + this.nameInput.height + Dimens.padding;

        // Control strip
        this.faders.layout(0, y, this.width, this.height - y);
    }

    @Override
    public void draw(Canvas canvas) {
        this.faders.draw(canvas);
        this.nameLabel.draw(canvas);
        this.nameInput.draw(canvas);
    }

    @Override
    public boolean onTouch2(MotionEvent motionEvent) {
        this.nameInput.onTouchEvent(motionEvent);
        this.faders.onTouchEvent(motionEvent);
        return false;
    }
}
