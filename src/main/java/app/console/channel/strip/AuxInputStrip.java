/*
 * Defines the aux-input strip as a ChannelStrip variant: routing named "/auxin/<name>", a preamp
 * with invert and trim, and an "AuxIn <name>" label bound to the channel type. It returns null for
 * fader, panner, meta port and EQ port. It keeps the input channel's effects, gate, limiter, solo
 * slot, naming and readiness.
 */
package app.console.channel.strip;

import app.track.TrackContainer;
import app.eq.bands.LabelModule;
import app.eq.bands.Preamp;
import app.track.slot.TrackInfo;
import app.mixer.channel.ChannelInfo;
import app.mixer.node.Mapping;
import app.mixer.node.NodeBase;
import app.mixer.node.Port;
import app.mixer.node.PortSet;
import app.mixer.node.ProcessorNode;
import app.mixer.node.ValueNode;
import app.network.session.SessionListener;

public final class AuxInputStrip extends ChannelStrip {
    public AuxInputStrip(TrackContainer console, int type, int index, SessionListener param, boolean ready) {
        super(console, type, index, param, ready);
    }

    @Override
    protected final TrackInfo createRoute(ChannelInfo ctx) {
        TrackInfo routing = new TrackInfo(ctx.type);
        routing.enabled = true;
        routing.name = "/auxin/" + ctx.name;
        return routing;
    }

    @Override
    protected final Mapping createPeak(ChannelInfo ctx) {
        Preamp preamp = new Preamp();
        // Unlike ChannelStrip's preamp, the "/preamp/hpon" and "/preamp/hpf" parameters are never
        // created here; only invert and trim are loaded.
        preamp.loadInvert(voice.name, ctx);
        preamp.loadTrim(voice.name, ctx);
        return preamp;
    }

    @Override
    protected final NodeBase createSource(ChannelInfo ctx) {
        LabelModule label = new LabelModule(voice.name, ctx.mixer, ctx.param, ctx.ready, "AuxIn " + ctx.name);
        label.bindSource(voice.name, ctx.mixer, ctx.param, ctx.ready, ctx.type);
        return label;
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
    protected final Port createMeta(ChannelInfo ctx) {
        return null;
    }

    @Override
    protected final PortSet createEq(ChannelInfo ctx) {
        return null;
    }
}
