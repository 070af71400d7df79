/*
 * Keeps a gate's parameters under <path>/gate and maps numbered text fields onto them. The
 * constructor registers each parameter with the ready flag, adds a FilterModule side chain under
 * the gate path, takes meters from the track and announces the settings node only when ready;
 * update activates it. Unlike DynamicsModule, keysrc is always created, so the field numbering
 * never shifts.
 */
package app.eq.bands;

import app.mixer.channel.ChannelInfo;
import app.mixer.node.ValueNode;
import app.model.PathNode;
import app.model.PointWriter;
import app.network.session.SessionListener;
import app.scale.ScaleSet;
import app.track.TrackContainer;
import app.track.slot.Track;

public class GateModule extends ValueNode implements PointWriter {
    private final TrackContainer paramBank;
    private final PathNode settings;

    public GateModule(String path, ChannelInfo channelInfo, Track track) {
        this.paramBank = channelInfo.mixer;
        boolean ready = channelInfo.ready;
        SessionListener sessionListener = channelInfo.param;
        this.settings = new PathNode(path + "/gate", this.paramBank, this);
        // Defaults: on false, attack, hold and release 0.2, threshold 0, range 1.0, mode and key
        // source 0.
        this.on = this.paramBank.createParam(path + "/gate/on", Boolean.FALSE);
        sessionListener.onValueChanged(this.on, ready);
        this.attack = this.paramBank.createParam(path + "/gate/attack", Float.valueOf(0.2f));
        sessionListener.onValueChanged(this.attack, ready);
        this.hold = this.paramBank.createParam(path + "/gate/hold", Float.valueOf(0.2f));
        sessionListener.onValueChanged(this.hold, ready);
        this.release = this.paramBank.createParam(path + "/gate/release", Float.valueOf(0.2f));
        sessionListener.onValueChanged(this.release, ready);
        this.threshold = this.paramBank.createParam(path + "/gate/thr", Float.valueOf(0.0f));
        sessionListener.onValueChanged(this.threshold, ready);
        this.range = this.paramBank.createParam(path + "/gate/range", Float.valueOf(1.0f));
        sessionListener.onValueChanged(this.range, ready);
        this.mode = this.paramBank.createParam(path + "/gate/mode", 0);
        sessionListener.onValueChanged(this.mode, ready);
        this.keySource = this.paramBank.createParam(path + "/gate/keysrc", 0);
        sessionListener.onValueChanged(this.keySource, ready);
        // Side chain parameters land at <path>/gate/filter/f, /type and /on.
        this.sideChain = new FilterModule(path + "/gate", channelInfo);
        this.meterLevel = track.meters;
        if (ready) {
            sessionListener.onValue(this.settings);
        }
    }

    @Override
    public final void update() {
        this.settings.activate();
    }

    @Override // app.mixer.node.ValueNode
    public String[] getLabels() {
        return new String[]{"Gate", "Duck"};
    }

    @Override // app.model.PointWriter
    public final void writePoint(int i, String value) {
        ScaleSet scaleSet = this.paramBank.clips;
        switch (i) {
            case 1:
                this.on.setValue(Boolean.valueOf(PathNode.isNegative(value)), null);
                return;
            case 2:
                // Only the fourth character selects the mode: 2, 3 and 4 give 0 to 2, E gives 3
                // and K gives 4, so a value whose fourth character is E stores 3. Any other
                // character leaves mode unchanged, and a value shorter than four characters throws
                // StringIndexOutOfBoundsException.
                switch (value.charAt(3)) {
                    case '2':
                        this.mode.setValue(0, null);
                        return;
                    case '3':
                        this.mode.setValue(1, null);
                        return;
                    case '4':
                        this.mode.setValue(2, null);
                        return;
                    case 'E':
                        this.mode.setValue(3, null);
                        return;
                    case 'K':
                        this.mode.setValue(4, null);
                        return;
                    default:
                        return;
                }
            case 3:
                float parseFloat = Float.parseFloat(value);
                // Threshold uses integerScale and range uses timeScale; both parse the text as a
                // float first.
                this.threshold.setValue(Float.valueOf(scaleSet.integerScale.toPosition(parseFloat)), null);
                return;
            case 4:
                float parseFloat2 = Float.parseFloat(value);
                this.range.setValue(Float.valueOf(scaleSet.timeScale.toPosition(parseFloat2)), null);
                return;
            case 5:
                // Attack, hold and release use the same percent, count and offset scales as
                // DynamicsModule fields 9 to 11.
                this.attack.setValue(Float.valueOf(scaleSet.percentScale.toPosition(Float.parseFloat(value))), null);
                return;
            case 6:
                this.hold.setValue(Float.valueOf(scaleSet.countScale.toPosition(Float.parseFloat(value))), null);
                return;
            case 7:
                this.release.setValue(Float.valueOf(scaleSet.offsetScale.toPosition(Float.parseFloat(value))), null);
                return;
            case 8:
                // The key source must be a plain integer; unlike DynamicsModule there is no self
                // keyword, so self throws NumberFormatException.
                int parseInt = Integer.parseInt(value);
                this.keySource.setValue(Integer.valueOf(parseInt), null);
                return;
            default:
                return;
        }
    }
}
