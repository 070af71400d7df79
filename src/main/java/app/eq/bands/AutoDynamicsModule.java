/*
 * Extends the mixed dynamics module with a Boolean <path>/dyn/auto parameter, default false,
 * registered with ready fixed to true; writePoint field 14 or 15 writes it, depending on keysrc.
 */
package app.eq.bands;

import app.mixer.channel.ChannelInfo;
import app.track.slot.Track;

public final class AutoDynamicsModule extends DynamicsMixModule {
    public AutoDynamicsModule(String path, ChannelInfo channelInfo, boolean hasKeySource, Track track) {
        super(path, channelInfo, hasKeySource, track);
        this.autoTime = channelInfo.mixer.createParam(path + "/dyn/auto", Boolean.FALSE);
        channelInfo.param.onValueChanged(this.autoTime, true);
    }
}
