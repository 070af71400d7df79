/*
 * Reuses every GateModule parameter and writePoint mapping unchanged; only getLabels differs,
 * listing five mode labels where GateModule lists two.
 */
package app.eq.bands;

import app.mixer.channel.ChannelInfo;
import app.track.slot.Track;

public final class ExpanderModule extends GateModule {
    public ExpanderModule(String path, ChannelInfo channelInfo, Track track) {
        super(path, channelInfo, track);
    }

    @Override // app.eq.bands.GateModule, app.mixer.node.ValueNode
    public final String[] getLabels() {
        return new String[]{"EXP 2", "EXP 3", "EXP 4", "Gate", "Duck"};
    }
}
