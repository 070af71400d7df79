/*
 * Builds the bus strip by overriding ChannelStrip's per-node factories. It uses routing under
 * "/bus/<name>", a plain "Bus <name>" label, an Equalizer built with 6 instead of 4, and a gate
 * whose label mode is "Matrix" and visible. It keeps the input channel's limiter and insert
 * module, and it returns null for peak mapping, fader and meta port.
 */
package app.console.channel.strip;

import app.track.TrackContainer;
import app.eq.bands.Channel;
import app.eq.bands.Equalizer;
import app.eq.bands.GroupModule;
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
import app.mixer.node.Toggle;
import app.mixer.node.ValueNode;
import app.network.session.SessionListener;

/**
 * Bus strip built under voice.name. It keeps ChannelStrip's panner, routing lookup, solo slot,
 * readiness and two-digit names.
 */
public final class BusStrip extends ChannelStrip {
    public BusStrip(TrackContainer console, int type, int index, SessionListener param, boolean ready) {
        super(console, type, index, param, ready);
    }

    @Override
    protected final TrackInfo createRoute(ChannelInfo ctx) {
        TrackInfo routing = new TrackInfo(ctx.type);
        routing.enabled = true;
        routing.name = "/bus/" + ctx.name;
        return routing;
    }

    @Override
    protected final Mapping createPeak(ChannelInfo ctx) {
        return null;
    }

    @Override
    protected final NodeBase createSource(ChannelInfo ctx) {
        // No bindSource call, unlike the input and aux strips, so the label is not tied to the
        // channel type.
        return new LabelModule(voice.name, ctx.mixer, ctx.param, ctx.ready, "Bus " + ctx.name);
    }

    @Override
    protected final ValueNode createFader(ChannelInfo ctx) {
        return null;
    }

    @Override
    protected final Group createEffects(ChannelInfo ctx) {
        return new Equalizer(voice.name, ctx, 6, false);
    }

    @Override
    protected final MixNode createGate(ChannelInfo ctx) {
        // The mono, pan and stereo loads match the input-channel gate; only the label mode
        // differs, "Matrix" and visible instead of "Bus" and locked.
        LabelFlags mode = new LabelFlags("Matrix");
        mode.visible = true;
        Channel gate = new Channel(voice.name, "/mix", ctx, mode);
        gate.loadMono(voice.name, "/mix", ctx);
        gate.loadPan(voice.name, "/mix", ctx);
        gate.loadStereo(voice.name, "/mix", ctx);
        return gate;
    }

    @Override
    protected final Toggle createLimiter(ChannelInfo ctx) {
        return new GroupModule(voice.name, ctx);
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
