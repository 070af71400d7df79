/*
 * Builds the effects strip on ChannelStrip. It uses routing under "/fxrtn/<name>" and a label
 * derived from the channel index, and it keeps ChannelStrip's limiter. It returns null for peak,
 * fader, panner, meta port and EQ port. createEffects stays overridable so FxReturnStrip can add
 * an effects node.
 */
package app.console.channel.strip;

import app.track.TrackContainer;
import app.eq.bands.GroupModule;
import app.eq.bands.LabelModule;
import app.track.slot.TrackInfo;
import app.mixer.channel.ChannelInfo;
import app.mixer.node.Group;
import app.mixer.node.Mapping;
import app.mixer.node.NodeBase;
import app.mixer.node.Port;
import app.mixer.node.PortSet;
import app.mixer.node.ProcessorNode;
import app.mixer.node.Toggle;
import app.mixer.node.ValueNode;
import app.network.session.SessionListener;

/**
 * Effects strip built under voice.name. It has a limiter and inherits the input-channel gate and
 * solo slot, but no effects node.
 */
public class FxStrip extends ChannelStrip {
    public FxStrip(TrackContainer console, int type, int index, SessionListener param, boolean ready) {
        super(console, type, index, param, ready);
    }

    @Override
    protected final TrackInfo createRoute(ChannelInfo ctx) {
        TrackInfo routing = new TrackInfo(ctx.type);
        routing.enabled = true;
        routing.name = "/fxrtn/" + ctx.name;
        return routing;
    }

    @Override
    protected final Mapping createPeak(ChannelInfo ctx) {
        return null;
    }

    @Override
    protected final NodeBase createSource(ChannelInfo ctx) {
        String mode = voice.name;
        TrackContainer console = ctx.mixer;
        SessionListener param = ctx.param;
        boolean ready = ctx.ready;
        // The label uses ctx.index, while the routing name uses ctx.name.
        int type2 = ctx.index;
        // Returns come in L/R pairs; odd indices are left, even ones right
        int oddIndex = (type2 % 2 == 0) ? (type2 - 1) : type2;
        // Worked examples: index 3 gives half 3 - 1 = 2 and the label "FX 2L"; index 4 maps to 3
        // and gives "FX 2R"; indices 1 and 2 give "FX 1L" and "FX 1R"; index 0 maps to -1 and
        // gives half -1.
        int half = oddIndex - oddIndex / 2;
        String label = "FX " + (type2 % 2 == 0 ? half + "R" : half + "L");
        return new LabelModule(mode, console, param, ready, label);
    }

    @Override
    protected final ValueNode createFader(ChannelInfo ctx) {
        return null;
    }

    @Override
    protected final ProcessorNode createPanner(ChannelInfo ctx) {
        return null;
    }

    /**
     * Not final, so FxReturnStrip can override it.
     */
    @Override
    protected Group createEffects(ChannelInfo ctx) {
        return null;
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
        return null;
    }
}
