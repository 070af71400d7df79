/*
 * Adds a float <path>/dyn/mix parameter, default 1.0, after the DynamicsModule constructor has
 * run, and registers it with ready fixed to true whatever channelInfo.ready holds.
 */
package app.eq.bands;

import app.mixer.channel.ChannelInfo;
import app.track.slot.Track;

public class DynamicsMixModule extends DynamicsModule {
    public DynamicsMixModule(String path, ChannelInfo channelInfo, boolean hasKeySource, Track track) {
        super(path, channelInfo, hasKeySource, track);
        this.mix = channelInfo.mixer.createParam(path + "/dyn/mix", Float.valueOf(1.0f));
        channelInfo.param.onValueChanged(this.mix, true);
    }
}
