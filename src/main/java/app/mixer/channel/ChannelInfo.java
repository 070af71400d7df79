/*
 * Immutable description of one channel: its container, index, name, type, listener and enabled
 * flag, with ready taken from the container's options when built.
 */
package app.mixer.channel;

import app.network.session.SessionListener;
import app.track.TrackContainer;

public final class ChannelInfo {
    public final TrackContainer mixer;
    public final int index;
    public final String name;
    public final int type;
    public final SessionListener param;
    public final boolean enabled;
    public final boolean ready;

    public ChannelInfo(TrackContainer mixer, int index, String name, int type, SessionListener param, boolean enabled) {
        this.mixer = mixer;
        this.index = index;
        this.name = name;
        this.type = type;
        this.param = param;
        this.enabled = enabled;
        // ready is read once here, so later changes to options.sync don't reach this object; a
        // null mixer throws NullPointerException.
        this.ready = mixer.options.sync;
    }
}
