/*
 * A track that groups channels, each binding pairing a channel with a mix; addBinding puts that
 * channel's meter nodes under the gate's AverageNode fader and MajorityNode on. It is built empty
 * from a ScaleSet, or from a config node or SavedMixGroup, which both call the ScaleSet
 * constructor first, then set name and color on the IdentityNode source and add bindings.
 * getElement writes the same name, color, channels and mixID keys that the config constructor
 * reads. nameOf and every create override return null, since source and gate come from the
 * ScaleSet constructor.
 */
package app.mixer.mix;

import app.graph.aggregate.AverageNode;
import app.graph.aggregate.MajorityNode;
import app.json.ConfigNode;
import app.json.ElementSource;
import app.json.JsonArray;
import app.mixer.channel.ChannelInfo;
import app.mixer.node.Group;
import app.mixer.node.IdentityNode;
import app.mixer.node.Mapping;
import app.mixer.node.MixNode;
import app.mixer.node.NodeBase;
import app.mixer.node.OutputNode;
import app.mixer.node.ParamSource;
import app.mixer.node.Port;
import app.mixer.node.PortSet;
import app.mixer.node.PortTriple;
import app.mixer.node.ProcessorNode;
import app.mixer.node.Toggle;
import app.mixer.node.ValueNode;
import app.model.BaseNode;
import app.scale.ScaleSet;
import app.track.TrackContainer;
import app.track.save.SavedMixGroup;
import app.track.slot.Track;
import app.track.slot.TrackInfo;

import java.util.ArrayList;
import java.util.List;

public final class MixChannel extends Track implements ElementSource {
    /**
     * Raw list of ChannelBinding in the order added; getBindings, getElement and getMixId all walk
     * it in that order.
     */
    public List bindings = new ArrayList(10);

    @Override
    public final boolean isReady() {
        return true;
    }

    /**
     * Each channel string indexes playbackContext.tracks, so a non-numeric entry throws
     * NumberFormatException and an out-of-range one ArrayIndexOutOfBoundsException.
     */
    public MixChannel(ConfigNode configNode, TrackContainer playbackContext) {
        this(playbackContext.clips);
        this.source.control.setValue(configNode.get("name").values[0], null);
        this.source.outputPort.setValue(Integer.valueOf(configNode.get("color").getInt(0)), null);
        // mixID holds each channel's mix in channel order; a file with one mixID binds every
        // channel with it.
        JsonArray mixIds = configNode.get("mixID");
        int index = 0;
        for (String channelText : configNode.get("channels").values) {
            int channel = Integer.parseInt(channelText);
            // With mixID [3, 5] and channels [1, 2, 4], the indices clamp to 0, 1, 1, so the
            // channels get mixes 3, 5 and 5.
            int mixId = mixIds.getInt(Math.min(index++, mixIds.values.length - 1));
            addBinding(playbackContext, playbackContext.tracks[channel], channel, mixId);
        }
    }

    /**
     * Sets the IdentityNode source and OutputNode gate that the other constructors and addBinding
     * rely on; no bindings are added.
     */
    public MixChannel(ScaleSet scaleSet) {
        this.source = new IdentityNode();
        this.gate = new OutputNode(scaleSet);
    }

    /**
     * Linear scan returning true on the first match; addBinding doesn't reject repeats, so one
     * channel may appear in several bindings.
     */
    public final boolean hasChannel(int i) {
        for (ChannelBinding channelBinding : (List<ChannelBinding>) this.bindings) {
            if (channelBinding.channel == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new array in list order, so resizing it leaves the list alone; the ChannelBinding
     * objects are the same ones the list holds.
     */
    public final ChannelBinding[] getBindings() {
        ChannelBinding[] result = new ChannelBinding[this.bindings.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (ChannelBinding) this.bindings.get(i);
        }
        return result;
    }

    /**
     * Each saved binding keeps its own mix; a null bindings array leaves the group with none, and
     * getMixId then returns -101.
     */
    public MixChannel(SavedMixGroup savedGroup, TrackContainer playbackContext) {
        this(playbackContext.clips);
        this.source.outputPort.setValue(Integer.valueOf(savedGroup.color), null);
        this.source.control.setValue(savedGroup.name, null);
        if (savedGroup.bindings != null) {
            for (int i = 0; i < savedGroup.bindings.length; i++) {
                ChannelBinding channelBinding = savedGroup.bindings[i];
                addBinding(playbackContext, playbackContext.tracks[channelBinding.channel], channelBinding.channel, channelBinding.mixId);
            }
        }
    }

    // -101 when there are no bindings, -100 when the bindings use different mixes
    public final int getMixId() {
        int size = this.bindings.size();
        if (size == 0) {
            return -101;
        }
        int mixId = -100;
        for (int index = 0; index < size; index++) {
            // Mixes 4, 4, 7 give 4, then 4, then -100; a single binding returns its own mix.
            mixId = index == 0 ? ((ChannelBinding) this.bindings.get(index)).mixId : mixId == ((ChannelBinding) this.bindings.get(index)).mixId ? mixId : -100;
        }
        return mixId;
    }

    /**
     * getMeter runs before the binding is stored, so if it throws, the list is unchanged. The
     * casts hold only while gate is the OutputNode from the ScaleSet constructor. The triple's
     * third node is not used.
     */
    public final void addBinding(TrackContainer playbackContext, Track track, int channel, int mixId) {
        ChannelBinding channelBinding = new ChannelBinding(channel, mixId);
        PortTriple meter = playbackContext.getMeter(track, mixId);
        BaseNode firstNode = meter.first;
        BaseNode secondNode = meter.second;
        this.bindings.add(channelBinding);
        ((AverageNode) this.gate.fader).addChild(firstNode);
        ((MajorityNode) this.gate.on).addChild(secondNode);
    }

    @Override
    public final ParamSource createRoute(TrackContainer playbackContext) {
        return null;
    }

    @Override
    protected final String nameOf(int i) {
        return null;
    }

    @Override
    protected final TrackInfo createRoute(ChannelInfo channelInfo) {
        return null;
    }

    @Override
    public final ConfigNode getElement() {
        ConfigNode configNode = new ConfigNode();
        // The casts expect a String in control and an Integer in outputPort, which every
        // constructor sets.
        configNode.put("name", (String) this.source.control.getValue());
        configNode.put("color", ((Integer) this.source.outputPort.getValue()).intValue());
        // Each binding's mix is written beside its channel, so a group of several mixes loads
        // back with the same ones.
        ChannelBinding[] bindings = getBindings();
        // Channels are written as strings because the config constructor parses them back with
        // Integer.parseInt.
        String[] channels = new String[bindings.length];
        int[] mixIds = new int[bindings.length];
        for (int i = 0; i < bindings.length; i++) {
            channels[i] = String.valueOf(bindings[i].channel);
            mixIds[i] = bindings[i].mixId;
        }
        configNode.put("mixID", mixIds);
        configNode.put("channels", channels);
        return configNode;
    }

    @Override
    protected final NodeBase createSource(ChannelInfo channelInfo) {
        return null;
    }

    @Override
    protected final Mapping createPeak(ChannelInfo channelInfo) {
        return null;
    }

    @Override
    protected final ValueNode createFader(ChannelInfo channelInfo) {
        return null;
    }

    @Override
    protected final ProcessorNode createPanner(ChannelInfo channelInfo) {
        return null;
    }

    @Override
    protected final Group createEffects(ChannelInfo channelInfo) {
        return null;
    }

    @Override
    protected final MixNode createGate(ChannelInfo channelInfo) {
        return null;
    }

    @Override
    protected final Toggle createLimiter(ChannelInfo channelInfo) {
        return null;
    }

    @Override
    protected final Port createMeta(ChannelInfo channelInfo) {
        return null;
    }

    @Override
    protected final PortSet createEq(ChannelInfo channelInfo) {
        return null;
    }

    @Override
    protected final BaseNode createSendSlot(ChannelInfo channelInfo) {
        return null;
    }
}
