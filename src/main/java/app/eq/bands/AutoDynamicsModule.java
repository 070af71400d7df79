package app.eq.bands;

import app.mixer.channel.ChannelInfo;
import app.track.slot.Track;

public final class AutoDynamicsModule extends DynamicsMixModule {
    public AutoDynamicsModule(String str, ChannelInfo channelInfo, boolean z, Track track) {
        super(str, channelInfo, z, track);
        // Auto defaults to false and, like mix, is always registered with true.
        this.autoTime = channelInfo.mixer.createParam(str + "/dyn/auto", Boolean.FALSE);
        channelInfo.param.onValueChanged(this.autoTime, true);
    }
}
