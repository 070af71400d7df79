/*
 * Immutable trio of nodes returned by TrackContainer.getMeter; MixChannel.addBinding uses only
 * first and second.
 */
package app.mixer.node;

import app.model.BaseNode;

public final class PortTriple {
    public final BaseNode first;
    public final BaseNode second;
    public final BaseNode third;

    public PortTriple(BaseNode first, BaseNode second, BaseNode third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
