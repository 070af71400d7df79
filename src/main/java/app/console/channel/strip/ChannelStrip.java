/*
 * Builds the input-channel strip and the defaults that the bus, aux, effects and main strips
 * inherit. Each protected create method returns one node of the strip, built from the ChannelInfo
 * context, or null when the strip has none. Each parameter made with ctx.mixer.createParam goes to
 * ctx.param.onValue right after it is created. createRoute(TrackContainer) separately resolves
 * which input row feeds the strip.
 */
package app.console.channel.strip;

import app.track.TrackContainer;
import app.effect.preset.ChannelPreset;
import app.eq.bands.Channel;
import app.eq.bands.DelayModule;
import app.eq.bands.Equalizer;
import app.eq.bands.GroupModule;
import app.eq.bands.InsertModule;
import app.eq.bands.LabelModule;
import app.eq.bands.Preamp;
import app.mixer.remote.client.core.console.channel.strip.module.RowSource;
import app.grid.Row;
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
import app.util.NumberFormatter;

/**
 * Input channel strip. Nodes are built under voice.name; subclasses reuse the routing lookup,
 * solo slot, readiness and naming.
 */
public class ChannelStrip extends Track {
    public ChannelStrip(TrackContainer console, int type, int index, SessionListener param, boolean ready) {
        super(console, type, index, param, ready);
    }

    @Override
    public final ParamSource createRoute(TrackContainer console) {
        // The result is null unless an eq node exists, its level value is non-zero and at most 16,
        // and the row for that input is a ChannelPreset.
        RowSource sourceInfo;
        if (this.eq == null) {
            sourceInfo = null;
        } else {
            int hwInput = (Integer) this.eq.levelNode.getValue();
            if (hwInput == 0 || hwInput > 16) {
                sourceInfo = null;
            } else {
                // Inputs are paired, two per row
                int inputIdx = (hwInput - 1) / 2;
                Row inputRow = console.inputs.rows[inputIdx];
                if (!(inputRow instanceof ChannelPreset)) {
                    sourceInfo = null;
                } else {
                    // selectSide is true only for an even input on a flagged row: input 8 on a
                    // flagged row sets it, while input 7, or any input on an unflagged row, does
                    // not.
                    boolean selectSide = inputRow.isFlagged() && hwInput % 2 == 0;
                    sourceInfo = new RowSource(inputRow, selectSide);
                }
            }
        }

        return sourceInfo;
    }

    @Override
    protected TrackInfo createRoute(ChannelInfo ctx) {
        TrackInfo routing = new TrackInfo(ctx.type);
        routing.enabled = true;
        routing.name = "/ch/" + ctx.name;
        return routing;
    }

    @Override
    protected Mapping createPeak(ChannelInfo ctx) {
        Preamp preamp = new Preamp();
        preamp.loadInvert(voice.name, ctx);

        String prefix = voice.name;
        // Order is invert, then the "/preamp/hpon" switch (default false) and the "/preamp/hpf"
        // value (default 0), then trim; each new parameter goes to ctx.param.onValue before the
        // next one is made.
        preamp.enabled = ctx.mixer.createParam(prefix + "/preamp/hpon", false);
        ctx.param.onValue(preamp.enabled);
        preamp.frequency = ctx.mixer.createParam(prefix + "/preamp/hpf", 0.0F);
        ctx.param.onValue(preamp.frequency);

        preamp.loadTrim(voice.name, ctx);
        return preamp;
    }

    @Override
    protected NodeBase createSource(ChannelInfo ctx) {
        LabelModule label = new LabelModule(voice.name, ctx.mixer, ctx.param, ctx.ready, "CH " + ctx.name);
        label.bindSource(voice.name, ctx.mixer, ctx.param, ctx.ready, ctx.type);
        return label;
    }

    @Override
    protected ValueNode createFader(ChannelInfo ctx) {
        return ctx.mixer.createBinding(this, ctx);
    }

    @Override
    protected ProcessorNode createPanner(ChannelInfo ctx) {
        // Passes true; StereoStrip passes false to the same link factory.
        return ctx.mixer.createLink(this, ctx, true);
    }

    @Override
    protected Group createEffects(ChannelInfo ctx) {
        return new Equalizer(voice.name, ctx, 4, false);
    }

    @Override
    protected MixNode createGate(ChannelInfo ctx) {
        // The label mode is "Bus" and locked; the bus and main strips use "Matrix" and visible
        // instead.
        LabelFlags mode = new LabelFlags("Bus");
        mode.locked = true;
        Channel gate = new Channel(voice.name, "/mix", ctx, mode);
        gate.loadMono(voice.name, "/mix", ctx);
        gate.loadPan(voice.name, "/mix", ctx);
        gate.loadStereo(voice.name, "/mix", ctx);
        return gate;
    }

    @Override
    protected Toggle createLimiter(ChannelInfo ctx) {
        return new GroupModule(voice.name, ctx);
    }

    @Override
    protected Port createMeta(ChannelInfo ctx) {
        return new DelayModule(voice.name, ctx);
    }

    /**
     * Final, so every strip derived from this class reports not ready, while DcaStrip, which
     * derives from Track directly, returns true.
     */
    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    protected PortSet createEq(ChannelInfo ctx) {
        return new InsertModule(voice.name, ctx);
    }

    @Override
    protected final BaseNode createSendSlot(ChannelInfo ctx) {
        // The path ends with ctx.type + 1 passed through toTwoDigits, so type 0 uses number 1; the
        // switch starts false.
        String path = "/-stat/solosw/" + NumberFormatter.toTwoDigits(ctx.type + 1);
        BaseNode solo = ctx.mixer.createParam(path, false);
        ctx.param.onValue(solo);
        return solo;
    }

    @Override
    protected final String nameOf(int index) {
        return NumberFormatter.toTwoDigits(index);
    }
}
