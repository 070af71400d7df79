/*
 * Creates integer parameters <path>/grp/mute and <path>/grp/dca, both 0, registered through
 * onValue without any ready flag; there is no writePoint here.
 */
package app.eq.bands;

import app.mixer.channel.ChannelInfo;
import app.mixer.node.Toggle;

public final class GroupModule extends Toggle {
    public GroupModule(String path, ChannelInfo channelInfo) {
        this.sendLink = channelInfo.mixer.createParam(path + "/grp/mute", 0);
        channelInfo.param.onValue(this.sendLink);
        this.outputLink = channelInfo.mixer.createParam(path + "/grp/dca", 0);
        channelInfo.param.onValue(this.outputLink);
    }
}
