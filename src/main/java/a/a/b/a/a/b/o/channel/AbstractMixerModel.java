/*
 * Supplies the console-specific parts a TrackContainer asks for: factory methods return the
 * connection, session, meter, serializer and scheduler objects, and build the track array and the
 * stereo-link, mute and user-button parameter nodes. tracksFor lays tracks out by the section
 * boundaries held in options. Several methods then rely on one fixed numbering: buses from 48,
 * matrices from 64, and tracks 70 and 71 for the two mains. slotAt turns a track index into its
 * link entry by halving it. meterAt combines trackAt's send numbering with slotAt, so a send keeps
 * its pan port only when the link value read through slotAt is true.
 */
package a.a.b.a.a.b.o.channel;

import app.text.filter.CharFilter;
import app.text.filter.NameCharFilter;
import app.text.filter.MaxLengthFilter;
import app.track.BaseSettings;
import app.track.TrackContainer;
import app.track.TrackRef;
import app.track.group.TrackGroup;
import app.track.group.ChannelGroup;
import app.track.gate.GateSource;
import app.task.MeterControl;
import app.task.PeakHold;
import app.console.channel.CopyChannel;
import telratix.TelratixControl;
import telratix.TelratixParams;
import meters.MeterListener;
import meters.MeterSourcesBasic;
import meters.MeterSourcesFull;
import app.mixer.sync.ConnectionSettings;
import app.mixer.sync.DemandRequestSender;
import app.mixer.sync.MixerClient;
import app.mixer.password.RoutingPassword;
import app.mixer.routing.RoutingMatrix;
import app.console.channel.strip.AuxInputStrip;
import app.console.channel.strip.BusStrip;
import app.console.channel.strip.ChannelStrip;
import app.console.channel.strip.DcaStrip;
import app.console.channel.strip.FxStrip;
import app.console.channel.strip.MonoStrip;
import app.console.channel.strip.MtxModuleFactory;
import app.console.channel.strip.StereoStrip;
import app.tape.TapeDeck;
import app.option.SettingNode;
import app.text.LabeledSource;
import app.track.slot.Track;
import app.mixer.node.PortTriple;
import app.mixer.node.Slot;
import app.model.BaseNode;
import app.graph.leaf.ConfigNode;
import app.graph.serial.Serializer;
import app.graph.serial.TypedSerializer;
import app.net.codec.MessageCodec;
import app.net2.Connection;
import app.net.session.AbstractSession;
import app.net.transport.Transport;
import app.settings.access.AccessSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Base mixer model shared by the console firmware revisions.
 */
public abstract class AbstractMixerModel extends TrackContainer {

    // ------------------------------------------------------------------------
    // Public Constructors
    // ------------------------------------------------------------------------

    /**
     * Constructs a new mixer model.
     */
    public AbstractMixerModel(LabeledSource traceback, boolean enableFx) {
        // The two arguments reach TrackContainer in the opposite order, with the FX flag first.
        super(enableFx, traceback);
    }

    // ------------------------------------------------------------------------
    // Protected Methods
    // ------------------------------------------------------------------------

    @Override
    public final Transport createRenderer() {
        return new ConnectionSettings();
    }

    @Override
    public final AbstractSession createPainter(Transport transport) {
        return new MixerClient(transport);
    }

    @Override
    public final MeterControl getHostInfo() {
        // The listener is built over the shared connection field and this model, and each call
        // creates a new one.
        return new MeterListener(connection, this);
    }

    @Override
    public final PeakHold createConfig(boolean full, int index) {
        // When full is true the full source set is built, otherwise the basic one; index is passed
        // to either unchanged.
        return full ? new MeterSourcesFull(this, index) : new MeterSourcesBasic(this, index);
    }

    @Override
    public final Serializer getFactory() {
        return new TypedSerializer();
    }

    @Override
    public final Connection createScheduler() {
        // The sender wraps the same connection field that getHostInfo hands to its listener.
        return new DemandRequestSender(connection);
    }

    @Override
    public final SettingNode getTiming() {
        // With no monitor bank this returns null; otherwise the password setting is built on the
        // name parameter of monitor.buses[99], so that array must hold at least 100 entries.
        return monitor == null ? null : new RoutingPassword(monitor.buses[99].nameParam);
    }

    @Override
    public final CharFilter[] getChannels() {
        // The filters are returned in this order, the name filter before the length filter, in a
        // new array on each call.
        return new CharFilter[] { new NameCharFilter(), new MaxLengthFilter() };
    }

    // ------------------------------------------------------------------------
    // Protected Method Overrides :: Nodes
    // ------------------------------------------------------------------------

    @Override
    public final ConfigNode getRoute(Track channel) {
        return new TelratixControl(this, channel);
    }

    @Override
    public final Track[] tracksFor(AccessSettings status) {
        // The lock flag of the access settings is handed to every strip built below as its enabled
        // argument.
        boolean enabled = status.locked;
        BaseSettings options = this.options;
        // The array is sized as the sum of all section counts, but the loops index by the
        // boundaries in options (channelEnd, auxEnd, fxEnd, busEnd, mtxEnd, dcaStart), so those
        // boundaries must agree with the counts to stay inside the array.
        Track[] array = new Track[options.channelCount + options.auxCount + options.fxCount
            + options.busCount + options.matrixCount + options.dcaCount
            + options.groupCount];
        // src numbers each strip from 1 within its own section, while i is the absolute slot; src
        // is reset to 1 before every section, so the first aux strip gets number 1 at index
        // channelEnd.
        int src = 1;
        for (int i = 0, bnd = options.channelEnd; i < bnd; i++) {
            array[i] = new ChannelStrip(this, src++, i, drawer, enabled);
        }
        src = 1;
        for (int i = options.channelEnd, bnd = options.auxEnd; i < bnd; i++) {
            array[i] = new AuxInputStrip(this, src++, i, drawer, enabled);
        }
        src = 1;
        for (int i = options.auxEnd, bnd = options.fxEnd; i < bnd; i++) {
            // FX slots are built through createSendChannel, which subclasses may override.
            array[i] = createSendChannel(src++, i, enabled);
        }
        src = 1;
        for (int i = options.fxEnd, bnd = options.busEnd; i < bnd; i++) {
            array[i] = new BusStrip(this, src++, i, drawer, enabled);
        }
        src = 1;
        for (int i = options.busEnd, bnd = options.mtxEnd; i < bnd; i++) {
            array[i] = new MtxModuleFactory(this, src++, i, drawer, enabled);
        }
        // The two main strips sit right after the matrices: stereo at mtxEnd with number 1, and
        // mono at mtxEnd + 1, which takes no section number.
        array[options.mtxEnd] = new StereoStrip(this, 1, options.mtxEnd, drawer, enabled);
        array[options.mtxEnd + 1] = new MonoStrip(this, options.mtxEnd + 1, drawer, enabled);
        src = 1;
        // DCA strips start at dcaStart rather than following on from the mono strip, and they are
        // built through createAuxChannel.
        for (int i = options.dcaStart, bnd = options.dcaStart + options.dcaCount; i < bnd; i++) {
            array[i] = createAuxChannel(src++, i, enabled);
        }
        return array;
    }

    /**
     * This is the default strip for the FX range in tracksFor.
     */
    protected Track createSendChannel(int baseId, int dest, boolean enabled) {
        return new FxStrip(this, baseId, dest, drawer, enabled);
    }

    /**
     * This is the default strip for the DCA range in tracksFor.
     */
    protected Track createAuxChannel(int baseId, int dest, boolean enabled) {
        return new DcaStrip(this, baseId, dest, drawer, enabled);
    }

    @Override
    public final BaseNode getDefaultSlot() {
        return new RoutingMatrix(this.mixer);
    }

    @Override
    public final BaseNode[] getReturns() {
        // Order matters: slotAt halves a track index, so entry n covers tracks 2n and 2n+1.
        // Sixteen channel, 4 aux, 4 fx, 8 bus and 3 matrix pairs give 35, and track 49 maps to
        // entry 24, buslink/1-2.
        BaseNode[] result = new BaseNode[35];
        result[0] = createParam("/config/chlink/1-2", false);
        result[1] = createParam("/config/chlink/3-4", false);
        result[2] = createParam("/config/chlink/5-6", false);
        result[3] = createParam("/config/chlink/7-8", false);
        result[4] = createParam("/config/chlink/9-10", false);
        result[5] = createParam("/config/chlink/11-12", false);
        result[6] = createParam("/config/chlink/13-14", false);
        result[7] = createParam("/config/chlink/15-16", false);
        result[8] = createParam("/config/chlink/17-18", false);
        result[9] = createParam("/config/chlink/19-20", false);
        result[10] = createParam("/config/chlink/21-22", false);
        result[11] = createParam("/config/chlink/23-24", false);
        result[12] = createParam("/config/chlink/25-26", false);
        result[13] = createParam("/config/chlink/27-28", false);
        result[14] = createParam("/config/chlink/29-30", false);
        result[15] = createParam("/config/chlink/31-32", false);
        result[16] = createParam("/config/auxlink/1-2", false);
        result[17] = createParam("/config/auxlink/3-4", false);
        result[18] = createParam("/config/auxlink/5-6", false);
        result[19] = createParam("/config/auxlink/7-8", false);
        result[20] = createParam("/config/fxlink/1-2", false);
        result[21] = createParam("/config/fxlink/3-4", false);
        result[22] = createParam("/config/fxlink/5-6", false);
        result[23] = createParam("/config/fxlink/7-8", false);
        result[24] = createParam("/config/buslink/1-2", true);
        result[25] = createParam("/config/buslink/3-4", false);
        result[26] = createParam("/config/buslink/5-6", false);
        result[27] = createParam("/config/buslink/7-8", false);
        result[28] = createParam("/config/buslink/9-10", false);
        result[29] = createParam("/config/buslink/11-12", false);
        result[30] = createParam("/config/buslink/13-14", false);
        result[31] = createParam("/config/buslink/15-16", false);
        result[32] = createParam("/config/mtxlink/1-2", false);
        result[33] = createParam("/config/mtxlink/3-4", false);
        result[34] = createParam("/config/mtxlink/5-6", false);
        // Every link node is passed to drawer.onValue before the array is returned, as getSends
        // and getGroups also do with their nodes.
        for (int i = 0, bnd = result.length; i < bnd; i++) {
            BaseNode port = result[i];
            drawer.onValue(port);
        }
        return result;
    }

    @Override
    public final BaseNode[] getSends() {
        // Six mute parameters are built, /config/mute/1 to /config/mute/6; i + 1 makes the paths
        // 1-based. Each starts at false and is registered with drawer before it is stored.
        BaseNode[] result = new BaseNode[6];
        for (int i = 0, bnd = result.length; i < bnd; i++) {
            BaseNode port = createParam("/config/mute/" + (i + 1), Boolean.valueOf(false));
            drawer.onValue(port);
            result[i] = port;
        }
        return result;
    }

    @Override
    public final TrackRef[] getRefs() {
        // 128 params are built with indices 0 to 127, and the TelratixParams array is returned as
        // TrackRef[] through array covariance.
        TelratixParams[] result = new TelratixParams[128];
        for (int i = 0, bnd = result.length; i < bnd; i++) {
            result[i] = new TelratixParams(this, drawer, i);
        }
        return result;
    }

    @Override
    public final TapeDeck getRouting() {
        // The tape deck gets the connection, the drawer and the sync setting from options.
        return new TapeDeck(this, connection, drawer, options.sync);
    }

    @Override
    public final TrackGroup getGroups() {
        TrackGroup map = new TrackGroup();
        // There are 24 slots: pages A, B and C, each with buttons 5 to 12 because the loops stop
        // before 13, which makes eight per page. index keeps running across the loops, so page B
        // fills 8 to 15 and page C fills 16 to 23.
        map.tracks = new BaseNode[24];
        int index = 0;
        for (int i = 5, ln = 13; i < ln; i++) {
            map.tracks[index] = createParam("/config/userctrl/A/btn/" + i, "");
            drawer.onValue(map.tracks[index]);
            index++;
        }
        for (int i = 5, ln = 13; i < ln; i++) {
            map.tracks[index] = createParam("/config/userctrl/B/btn/" + i, "");
            drawer.onValue(map.tracks[index]);
            index++;
        }
        for (int i = 5, ln = 13; i < ln; i++) {
            map.tracks[index] = createParam("/config/userctrl/C/btn/" + i, "");
            drawer.onValue(map.tracks[index]);
            index++;
        }
        return map;
    }

    // ------------------------------------------------------------------------
    // Public Method Overrides :: Nodes
    // ------------------------------------------------------------------------

    @Override
    public final BaseNode slotAt(int channel) {
        // An odd index is first lowered to its even partner and then halved, so tracks 30 and 31
        // both give entry 15, chlink/31-32.
        int index = channel % 2 != 0 ? channel - 1 : channel;
        index /= 2;
        // Indices past the link table give null: track 70 halves to 35, one beyond the last entry.
        if (index < returns.length) {
            return returns[index];
        }
        return null;
    }

    // ------------------------------------------------------------------------
    // Public Method Overrides :: Channel Info
    // ------------------------------------------------------------------------

    @Override
    public final String[] getAliases() {
        // There are 18 labels: Insert, then Bus 1 to Bus 16 from the loop, which stops at length -
        // 1 = 17, and M/C last.
        String[] result = new String[18];
        result[0] = "Insert";
        for (int bus = 1, ln = result.length - 1; bus < ln; bus++) {
            result[bus] = "Bus " + bus;
        }
        result[result.length - 1] = "M/C";
        return result;
    }

    @Override
    public final String[] getPaths() {
        // The result has one more entry than the tracks it lists: Self first, then the toString of
        // tracks 0 to 63 at positions 1 to 64. So tracks must hold at least 64 entries.
        String[] result = new String[64 + 1];
        result[0] = "Self";
        for (int i = 0; i < 64; i++) {
            result[i + 1] = tracks[i].toString();
        }
        return result;
    }

    // ------------------------------------------------------------------------
    // Public Method Overrides :: Snapshot Pipeline
    // ------------------------------------------------------------------------

    @Override
    public final void reset() {
        // The current local time is formatted as a 14-digit yyyyMMddHHmmss string; Locale.US keeps
        // the format independent of the default locale.
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        // The time is sent as a string-pair message through the shared connection; nothing in this
        // model is changed locally.
        connection.sendTo(MessageCodec.encodeStringPair("/-action/setclock", time));
    }

    // ------------------------------------------------------------------------
    // Public Method Overrides :: Title Switch Labels
    // ------------------------------------------------------------------------

    @Override
    public final String[] getLabels() {
        return new String[] { "Pre", "Post" };
    }

    @Override
    public final String[] getHints() {
        // The order is OFF, then an L and an R entry for each inputs row, named from that row,
        // then one entry per aux. With 4 rows and 8 aux inputs that gives 1 + 8 + 8 = 17 hints.
        List<String> list = new ArrayList<>();
        list.add("OFF");
        for (int i = 1; i <= inputs.rows.length; i++) {
            String name = inputs.rows[i - 1].name;
            list.add("FX" + i + "L: " + name);
            list.add("FX" + i + "R: " + name);
        }
        for (int i = 1; i <= options.auxCount; i++) {
            list.add("Aux " + i);
        }
        return list.toArray(new String[list.size()]);
    }

    @Override
    public final List<ChannelGroup> getEntries() {
        List<ChannelGroup> parts = new ArrayList<>();
        // Ten banks of eight absolute track indices cover 0 to 79; the Mtx LR bank covers 64 to
        // 71, with 71 listed before 70.
        parts.add(new ChannelGroup("CH 1-8", new int[] { 0, 1, 2, 3, 4, 5, 6, 7 }));
        parts.add(new ChannelGroup("CH 9-16", new int[] { 8, 9, 10, 11, 12, 13, 14, 15 }));
        parts.add(new ChannelGroup("CH 17-24", new int[] { 16, 17, 18, 19, 20, 21, 22, 23 }));
        parts.add(new ChannelGroup("CH 25-32", new int[] { 24, 25, 26, 27, 28, 29, 30, 31 }));
        parts.add(new ChannelGroup("AuxIn",    new int[] { 32, 33, 34, 35, 36, 37, 38, 39 }));
        parts.add(new ChannelGroup("FX",       new int[] { 40, 41, 42, 43, 44, 45, 46, 47 }));
        parts.add(new ChannelGroup("Bus 1-8",  new int[] { 48, 49, 50, 51, 52, 53, 54, 55 }));
        parts.add(new ChannelGroup("Bus 9-16", new int[] { 56, 57, 58, 59, 60, 61, 62, 63 }));
        parts.add(new ChannelGroup("Mtx LR",   new int[] { 64, 65, 66, 67, 68, 69, 71, 70 }));
        parts.add(new ChannelGroup("DCA 1-8",  new int[] { 72, 73, 74, 75, 76, 77, 78, 79 }));
        return parts;
    }

    @Override
    public final Track[] getTracks() {
        // The result holds 23 tracks: the 16 at 48 to 63, the 6 at 64 to 69, then track 71; track
        // 70 is left out.
        Track[] parts = new Track[16 + 6 + 1];
        int index = 0, src = 48;
        for (int i = src, bnd = 48 + 16; i < bnd; i++) {
            parts[index++] = tracks[i];
        }
        for (int i = 64, bnd = 64 + 6; i < bnd; i++) {
            parts[index++] = tracks[i];
        }
        parts[index++] = tracks[71];
        return parts;
    }

    // ------------------------------------------------------------------------
    // Protected Method Overrides :: Interceptors
    // ------------------------------------------------------------------------

    @Override
    public final PortTriple meterAt(Track channel, int pool) {
        PortTriple result;
        // Pool -1 reads the track's own fader, on switch and pan.
        if (pool == -1) {
            result = new PortTriple(channel.gate.fader, channel.gate.on, channel.gate.pan);
        } else if (pool == 22) {
            result = channel.gate.mono != null
                ? new PortTriple(channel.gate.monoLevel, channel.gate.mono, null)
                : new PortTriple(null, null, null);
        } else {
            int src, bnd;
            // Pools of 16 and up select matrix sends: the slot is pool - 16 and the target range
            // is 64 to 69. Lower pools index the bus sends directly, with range 48 to 63. For
            // example, pool 17 reads slots[1].
            if (pool >= 16) {
                src = 64;
                bnd = 70;
                pool -= 16;
            } else {
                src = 48;
                bnd = 64;
            }
            // A pool past this track's slot array yields three nulls rather than an index error.
            if (pool >= channel.gate.slots.length) {
                result = new PortTriple(null, null, null);
            } else {
                Slot entry = channel.gate.slots[pool];
                // The slot's target must fall in the range chosen above, or all three ports are
                // null; for example, a bus pool whose slot points at 65 is rejected.
                if (entry.index >= src && entry.index < bnd) {
                    // the send port is only used while the target's link is on
                    boolean enabled = (Boolean) slotAt(entry.index).getValue();
                    // For target 49, slotAt gives entry 24, buslink/1-2, and the pan port is kept
                    // only when that entry's value is true.
                    result = new PortTriple(entry.level, entry.on, enabled ? entry.pan : null);
                } else {
                    result = new PortTriple(null, null, null);
                }
            }
        }
        return result;
    }

    @Override
    public final CopyChannel getSync() {
        return new CopyChannel(this);
    }

    @Override
    public final GateSource getGate() {
        return new GateSource();
    }

    /**
     * Maps a send index to its target track: -1 is the stereo main, 22 the mono main,
     * 16 and up the matrices, the rest the buses.
     */
    @Override
    public final Track trackAt(int channel) {
        // Both non-special branches come to channel + 48, so send 5 gives track 53 and send 17
        // gives track 65, which are the same ranges meterAt checks.
        return channel == -1 ? tracks[70] : channel == 22 ? tracks[71] : channel >= 16 ? tracks[channel + 64 - 16] : tracks[channel + 48];
    }

}
