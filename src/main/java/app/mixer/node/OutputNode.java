/*
 * MixNode whose fader is an AverageNode over scaleSet.coordScale and whose on is a MajorityNode,
 * both filled by MixChannel.addBinding; it reports inactive, and process and update do nothing.
 */
package app.mixer.node;

import app.graph.aggregate.AverageNode;
import app.graph.aggregate.MajorityNode;
import app.scale.ScaleSet;
import app.track.TrackContainer;

public final class OutputNode extends MixNode {
    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final void process(TrackContainer playbackContext, int i, int j) {
    }

    @Override
    public final void update() {
    }

    public OutputNode(ScaleSet scaleSet) {
        this.fader = new AverageNode(scaleSet.coordScale);
        this.on = new MajorityNode();
    }
}
