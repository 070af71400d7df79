/*
 * Builds the stereo main strip on ChannelStrip. It has a disabled and muted "/main/st" routing, an
 * "LR" label, the mixer link made with false, an Equalizer built with 6, a "Matrix" gate with only
 * pan loaded, and the insert module. It has no peak, fader, limiter or meta port. Routing, source
 * and gate stay overridable for MonoStrip.
 */
package app.console.channel.strip;

import app.track.TrackContainer;
import app.eq.bands.Channel;
import app.eq.bands.Equalizer;
import app.eq.bands.InsertModule;
import app.eq.bands.LabelModule;
import app.track.slot.TrackInfo;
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

public class StereoStrip extends ChannelStrip {
    public StereoStrip(TrackContainer console, int type, int index, SessionListener param, boolean ready) {
        super(console, type, index, param, ready);
    }

    @Override
    protected TrackInfo createRoute(ChannelInfo ctx) {
        TrackInfo routing = new TrackInfo(ctx.type);
        routing.enabled = false;
        // In the strips shown, only this routing sets muted; MonoStrip's override does not.
        routing.muted = true;
        routing.name = "/main/st";
        return routing;
    }

    @Override
    protected final Mapping createPeak(ChannelInfo ctx) {
        return null;
    }

    @Override
    protected NodeBase createSource(ChannelInfo ctx) {
        return new LabelModule(voice.name, ctx.mixer, ctx.param, ctx.ready, "LR");
    }

    @Override
    protected final ValueNode createFader(ChannelInfo ctx) {
        return null;
    }

    @Override
    protected final ProcessorNode createPanner(ChannelInfo ctx) {
        // Passes false where ChannelStrip passes true to the same factory; MonoStrip inherits
        // this.
        return ctx.mixer.createLink(this, ctx, false);
    }

    @Override
    protected final Group createEffects(ChannelInfo ctx) {
        return new Equalizer(voice.name, ctx, 6, false);
    }

    @Override
    protected MixNode createGate(ChannelInfo ctx) {
        LabelFlags mode = new LabelFlags("Matrix");
        mode.visible = true;
        Channel gate = new Channel(voice.name, "/mix", ctx, mode);
        // Only pan is loaded; the input-channel and bus gates also load mono and stereo.
        gate.loadPan(voice.name, "/mix", ctx);
        return gate;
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
        return new InsertModule(voice.name, ctx);
    }
}
