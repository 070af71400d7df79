package app.eq.bands;

import app.mixer.channel.ChannelInfo;
import app.mixer.node.ValueNode;
import app.model.PathNode;
import app.model.PointWriter;
import app.network.session.SessionListener;
import app.scale.ScaleSet;
import app.track.TrackContainer;
import app.track.slot.Track;

/**
 * Holds the gate parameters under "<prefix>/gate". Unlike DynamicsModule, keysrc is always created
 * here.
 */
public class GateModule extends ValueNode implements PointWriter {
    private final TrackContainer paramBank;
    private final PathNode settings;

    public GateModule(String str, ChannelInfo channelInfo, Track track) {
        this.paramBank = channelInfo.mixer;
        boolean z = channelInfo.ready;
        SessionListener sessionListener = channelInfo.param;
        this.settings = new PathNode(str + "/gate", this.paramBank, this);
        this.on = this.paramBank.createParam(str + "/gate/on", Boolean.FALSE);
        sessionListener.onValueChanged(this.on, z);
        this.attack = this.paramBank.createParam(str + "/gate/attack", Float.valueOf(0.2f));
        sessionListener.onValueChanged(this.attack, z);
        this.hold = this.paramBank.createParam(str + "/gate/hold", Float.valueOf(0.2f));
        sessionListener.onValueChanged(this.hold, z);
        this.release = this.paramBank.createParam(str + "/gate/release", Float.valueOf(0.2f));
        sessionListener.onValueChanged(this.release, z);
        this.threshold = this.paramBank.createParam(str + "/gate/thr", Float.valueOf(0.0f));
        sessionListener.onValueChanged(this.threshold, z);
        this.range = this.paramBank.createParam(str + "/gate/range", Float.valueOf(1.0f));
        sessionListener.onValueChanged(this.range, z);
        this.mode = this.paramBank.createParam(str + "/gate/mode", 0);
        sessionListener.onValueChanged(this.mode, z);
        this.keySource = this.paramBank.createParam(str + "/gate/keysrc", 0);
        sessionListener.onValueChanged(this.keySource, z);
        this.sideChain = new FilterModule(str + "/gate", channelInfo);
        this.meterLevel = track.meters;
        if (z) {
            sessionListener.onValue(this.settings);
        }
    }

    @Override
    public final void update() {
        this.settings.activate();
    }

    @Override // app.mixer.node.ValueNode
    public String[] getLabels() {
        // Only two labels are given here. ExpanderModule overrides this with five labels matching
        // all five mode indices.
        return new String[]{"Gate", "Duck"};
    }

    @Override // app.model.PointWriter
    public final void writePoint(int i, String str) {
        ScaleSet scaleSet = this.paramBank.clips;
        switch (i) {
            case 1:
                this.on.setValue(Boolean.valueOf(PathNode.isNegative(str)), null);
                return;
            case 2:
                // The mode comes from the fourth character of the text. Text shorter than four
                // characters throws StringIndexOutOfBoundsException, and an unmatched character
                // leaves the mode unchanged.
                switch (str.charAt(3)) {
                    case '2':
                        // The indices 0–4 set in these cases line up with ExpanderModule's labels,
                        // e.g. '2' gives 0 ("EXP 2") and 'K' gives 4 ("Duck").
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
                float parseFloat = Float.parseFloat(str);
                this.threshold.setValue(Float.valueOf(scaleSet.integerScale.toPosition(parseFloat)), null);
                return;
            case 4:
                float parseFloat2 = Float.parseFloat(str);
                this.range.setValue(Float.valueOf(scaleSet.timeScale.toPosition(parseFloat2)), null);
                return;
            case 5:
                this.attack.setValue(Float.valueOf(scaleSet.percentScale.toPosition(Float.parseFloat(str))), null);
                return;
            case 6:
                this.hold.setValue(Float.valueOf(scaleSet.countScale.toPosition(Float.parseFloat(str))), null);
                return;
            case 7:
                this.release.setValue(Float.valueOf(scaleSet.offsetScale.toPosition(Float.parseFloat(str))), null);
                return;
            case 8:
                int parseInt = Integer.parseInt(str);
                // The key source is stored as parsed, with no one-based offset as in
                // LabelModule.bindSource.
                this.keySource.setValue(Integer.valueOf(parseInt), null);
                return;
            default:
                return;
        }
    }
}
