/*
 * Supplies the matrix-channel stage nodes for a ChannelStrip: each override takes the ChannelInfo
 * and returns one node, and those that need a path root it at voice.name, so the label, equalizer,
 * gate-stage channel and insert parameters all share that prefix. The route is named separately
 * under /mtx/, and the panner stage is delegated to the mixer's createLink. Nothing is cached, so
 * each call builds a new node.
 */
package app.console.channel.strip;

import app.eq.bands.Channel;
import app.eq.bands.InsertModule;
import app.eq.bands.LabelModule;
import app.eq.bands.Equalizer;
import app.mixer.channel.ChannelInfo;
import app.mixer.label.LabelFlags;
import app.mixer.node.Group;
import app.mixer.node.Mapping;
import app.mixer.node.MixNode;
import app.mixer.node.NodeBase;
import app.mixer.node.Port;
import app.mixer.node.PortSet;
import app.mixer.node.ProcessorNode;
import app.mixer.node.Toggle;
import app.mixer.node.ValueNode;
import app.network.session.SessionListener;
import app.track.TrackContainer;
import app.track.slot.TrackInfo;

/**
 * Builds the matrix-channel nodes under voice.name. The peak, fader, limiter and meta
 * factories return null, so a matrix strip has no node for those stages.
 */
public final class MtxModuleFactory extends ChannelStrip {
    public MtxModuleFactory(TrackContainer console, int type, int index, SessionListener param, boolean ready) {
        super(console, type, index, param, ready);
    }

    @Override // app.console.channel.strip.ChannelStrip
    protected final TrackInfo createRoute(ChannelInfo channelInfo) {
        TrackInfo trackInfo = new TrackInfo(channelInfo.type);
        trackInfo.enabled = true;
        trackInfo.name = "/mtx/" + channelInfo.name;
        return trackInfo;
    }

    @Override // app.console.channel.strip.ChannelStrip
    protected final Mapping createPeak(ChannelInfo channelInfo) {
        return null;
    }

    @Override // app.console.channel.strip.ChannelStrip
    protected final NodeBase createSource(ChannelInfo channelInfo) {
        // The label text puts Mtx in front of the channel name, so channel 01 is labelled Mtx 01;
        // the mixer, listener and ready flag come straight from channelInfo.
        return new LabelModule(voice.name, channelInfo.mixer, channelInfo.param, channelInfo.ready, "Mtx " + channelInfo.name);
    }

    @Override // app.console.channel.strip.ChannelStrip
    protected final ValueNode createFader(ChannelInfo channelInfo) {
        return null;
    }

    @Override // app.console.channel.strip.ChannelStrip
    protected final ProcessorNode createPanner(ChannelInfo channelInfo) {
        // The panner stage is built by the mixer itself, which is passed this strip, the channel
        // info and false.
        return channelInfo.mixer.createLink(this, channelInfo, false);
    }

    @Override // app.console.channel.strip.ChannelStrip
    protected final Group createEffects(ChannelInfo channelInfo) {
        return new Equalizer(voice.name, channelInfo, 6, true);
    }

    @Override // app.console.channel.strip.ChannelStrip
    protected final MixNode createGate(ChannelInfo channelInfo) {
        LabelFlags labelFlags = new LabelFlags(null);
        // The gate stage is a Channel under voice.name, with /mix as its second path argument and
        // a LabelFlags built from null.
        return new Channel(voice.name, "/mix", channelInfo, labelFlags);
    }

    @Override // app.console.channel.strip.ChannelStrip
    protected final Toggle createLimiter(ChannelInfo channelInfo) {
        return null;
    }

    @Override // app.console.channel.strip.ChannelStrip
    protected final Port createMeta(ChannelInfo channelInfo) {
        return null;
    }

    @Override // app.console.channel.strip.ChannelStrip
    protected final PortSet createEq(ChannelInfo channelInfo) {
        // The insert on, position and select parameters live directly under voice.name.
        return new InsertModule(voice.name, channelInfo);
    }
}
