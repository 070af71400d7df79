/*
 * Creates the insert parameters at <path>/insert/on (false), /pos (0) and /sel (0), each passed to
 * onValue at once, so channelInfo.ready plays no part in registering them.
 */
package app.eq.bands;

import app.mixer.channel.ChannelInfo;
import app.mixer.node.PortSet;

public final class InsertModule extends PortSet {
    public InsertModule(String path, ChannelInfo channelInfo) {
        this.enabledNode = channelInfo.mixer.createParam(path + "/insert/on", Boolean.FALSE);
        channelInfo.param.onValue(this.enabledNode);
        this.slotNode = channelInfo.mixer.createParam(path + "/insert/pos", 0);
        channelInfo.param.onValue(this.slotNode);
        this.levelNode = channelInfo.mixer.createParam(path + "/insert/sel", 0);
        channelInfo.param.onValue(this.levelNode);
    }
}
