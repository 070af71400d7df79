/*
 * Builds the mono main strip from StereoStrip and always passes type 2 to the constructor. It
 * renames the routing to "/main/m" without setting muted as StereoStrip does, and labels the strip
 * "Mono". It uses a "Matrix" gate with no pan load. It keeps StereoStrip's panner, effects and
 * insert module.
 */
package app.console.channel.strip;

import app.track.TrackContainer;
import app.eq.bands.Channel;
import app.eq.bands.LabelModule;
import app.track.slot.TrackInfo;
import app.mixer.channel.ChannelInfo;
import app.mixer.label.LabelFlags;
import app.mixer.node.Group;
import app.mixer.node.MixNode;
import app.mixer.node.NodeBase;
import app.network.session.SessionListener;

public final class MonoStrip extends StereoStrip {
    public MonoStrip(TrackContainer console, int index, SessionListener param, boolean ready) {
        super(console, 2, index, param, ready);
    }

    @Override
    protected final TrackInfo createRoute(ChannelInfo ctx) {
        TrackInfo routing = new TrackInfo(ctx.type);
        routing.enabled = false;
        routing.name = "/main/m";
        return routing;
    }

    @Override
    protected final NodeBase createSource(ChannelInfo ctx) {
        return new LabelModule(voice.name, ctx.mixer, ctx.param, ctx.ready, "Mono");
    }

    @Override
    protected final MixNode createGate(ChannelInfo ctx) {
        LabelFlags mode = new LabelFlags("Matrix");
        mode.visible = true;
        return new Channel(voice.name, "/mix", ctx, mode);
    }
}
