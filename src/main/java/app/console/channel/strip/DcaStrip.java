/*
 * Builds the DCA strip directly on Track rather than ChannelStrip, so it inherits none of the
 * input-channel defaults. Its only nodes are the disabled "/dca/<name>" routing, a "DCA <name>"
 * label and a gate Channel with an empty path and a null label mode. Every other factory,
 * including the input-row lookup and the solo slot, returns null. Strips are named by the plain
 * decimal index, and the strip reports itself ready.
 */
package app.console.channel.strip;

import app.track.TrackContainer;
import app.eq.bands.Channel;
import app.eq.bands.LabelModule;
import app.track.slot.Track;
import app.track.slot.TrackInfo;
import app.mixer.channel.ChannelInfo;
import app.mixer.label.LabelFlags;
import app.mixer.node.Group;
import app.mixer.node.Mapping;
import app.mixer.node.MixNode;
import app.mixer.node.NodeBase;
import app.mixer.node.ParamSource;
import app.mixer.node.Port;
import app.mixer.node.PortSet;
import app.mixer.node.ProcessorNode;
import app.mixer.node.Toggle;
import app.mixer.node.ValueNode;
import app.model.BaseNode;
import app.network.session.SessionListener;

public class DcaStrip extends Track {
    public DcaStrip(TrackContainer console, int type, int index, SessionListener param, boolean ready) {
        super(console, type, index, param, ready);
    }

    @Override
    public final ParamSource createRoute(TrackContainer console) {
        return null;
    }

    @Override
    protected final TrackInfo createRoute(ChannelInfo ctx) {
        TrackInfo routing = new TrackInfo(ctx.type);
        // Routing is disabled here, as in the main strips, while the channel, aux, bus and effects
        // strips enable it.
        routing.enabled = false;
        routing.name = "/dca/" + ctx.name;
        return routing;
    }

    @Override
    protected final Mapping createPeak(ChannelInfo ctx) {
        return null;
    }

    @Override
    protected final NodeBase createSource(ChannelInfo ctx) {
        return new LabelModule(voice.name, ctx.mixer, ctx.param, ctx.ready, "DCA " + ctx.name);
    }

    @Override
    protected final ValueNode createFader(ChannelInfo ctx) {
        return null;
    }

    @Override
    protected final ProcessorNode createPanner(ChannelInfo ctx) {
        return null;
    }

    @Override
    protected final Group createEffects(ChannelInfo ctx) {
        return null;
    }

    @Override
    protected final MixNode createGate(ChannelInfo ctx) {
        LabelFlags mode = new LabelFlags(null);
        // Unlike the other gates, no mono, pan or stereo values are loaded onto this Channel.
        return new Channel(voice.name, "", ctx, mode);
    }

    @Override
    protected final Toggle createLimiter(ChannelInfo ctx) {
        return null;
    }

    @Override
    protected final Port createMeta(ChannelInfo ctx) {
        return null;
    }

    @Override
    protected final PortSet createEq(ChannelInfo ctx) {
        return null;
    }

    /**
     * Not final, so SoloDcaStrip can supply a solo switch in its place.
     */
    @Override
    protected BaseNode createSendSlot(ChannelInfo ctx) {
        return null;
    }

    @Override
    protected final String nameOf(int index) {
        // For example, index 5 gives "5" with no padding.
        return String.valueOf(index);
    }

    @Override
    public final boolean isReady() {
        return true;
    }
}
