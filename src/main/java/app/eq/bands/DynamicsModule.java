package app.eq.bands;

import app.mixer.channel.ChannelInfo;
import app.mixer.node.ProcessorNode;
import app.model.PathNode;
import app.model.PointWriter;
import app.network.session.SessionListener;
import app.scale.ScaleSet;
import app.track.TrackContainer;
import app.track.slot.Track;

/**
 * Holds the dynamics parameters under "<prefix>/dyn". keysrc exists only when z is true.
 * Subclasses add mix and auto, and writePoint checks those for null.
 */
public class DynamicsModule extends ProcessorNode implements PointWriter {
    private final TrackContainer paramBank;
    private final PathNode settings;

    public DynamicsModule(String str, ChannelInfo channelInfo, boolean z, Track track) {
        this.paramBank = channelInfo.mixer;
        this.settings = new PathNode(str + "/dyn", this.paramBank, this);
        // channelInfo.ready decides how parameters are registered. The constructor flag z only
        // decides whether keysrc is created.
        boolean z2 = channelInfo.ready;
        SessionListener sessionListener = channelInfo.param;
        this.mode = this.paramBank.createParam(str + "/dyn/mode", 0);
        sessionListener.onValueChanged(this.mode, z2);
        this.envParam = this.paramBank.createParam(str + "/dyn/env", Boolean.TRUE);
        sessionListener.onValueChanged(this.envParam, z2);
        this.detectorMode = this.paramBank.createParam(str + "/dyn/det", Boolean.FALSE);
        sessionListener.onValueChanged(this.detectorMode, z2);
        this.attack = this.paramBank.createParam(str + "/dyn/attack", Float.valueOf(0.2f));
        sessionListener.onValueChanged(this.attack, z2);
        this.hold = this.paramBank.createParam(str + "/dyn/hold", Float.valueOf(0.2f));
        sessionListener.onValueChanged(this.hold, z2);
        this.release = this.paramBank.createParam(str + "/dyn/release", Float.valueOf(0.2f));
        sessionListener.onValueChanged(this.release, z2);
        this.makeupGain = this.paramBank.createParam(str + "/dyn/mgain", Float.valueOf(0.0f));
        sessionListener.onValueChanged(this.makeupGain, z2);
        this.on = this.paramBank.createParam(str + "/dyn/on", Boolean.FALSE);
        sessionListener.onValueChanged(this.on, z2);
        this.threshold = this.paramBank.createParam(str + "/dyn/thr", Float.valueOf(0.0f));
        sessionListener.onValueChanged(this.threshold, z2);
        this.ratio = this.paramBank.createParam(str + "/dyn/ratio", 0);
        sessionListener.onValueChanged(this.ratio, z2);
        this.knee = this.paramBank.createParam(str + "/dyn/knee", Float.valueOf(0.0f));
        sessionListener.onValueChanged(this.knee, z2);
        // Whether keySource exists changes what writePoint fields 13 and 14 mean.
        if (z) {
            this.keySource = this.paramBank.createParam(str + "/dyn/keysrc", 0);
            sessionListener.onValueChanged(this.keySource, z2);
        }
        this.sideChain = new FilterModule(str + "/dyn", channelInfo);
        this.meterLevel = track.meters;
        if (z2) {
            sessionListener.onValue(this.settings);
        }
    }

    @Override
    public final void update() {
        this.settings.activate();
    }

    @Override // app.model.PointWriter
    public final void writePoint(int i, String str) {
        ScaleSet scaleSet = this.paramBank.clips;
        switch (i) {
            case 1:
                this.on.setValue(Boolean.valueOf(PathNode.isNegative(str)), null);
                return;
            case 2:
                // Mode is 0 when the text starts with 'C' and 1 otherwise. Empty text throws
                // StringIndexOutOfBoundsException.
                this.mode.setValue(Integer.valueOf(str.charAt(0) == 'C' ? 0 : 1), null);
                return;
            case 3:
                this.detectorMode.setValue(Boolean.valueOf(str.charAt(0) == 'R'), null);
                return;
            case 4:
                // This reads the second character, so text shorter than two characters throws.
                this.envParam.setValue(Boolean.valueOf(str.charAt(1) == 'O'), null);
                return;
            case 5:
                this.threshold.setValue(Float.valueOf(scaleSet.unitScale.toPosition(Float.parseFloat(str))), null);
                return;
            case 6:
                float parseFloat = Float.parseFloat(str);
                // index of the matching ratio, 0 if none matches
                int i2 = 0;
                // The match uses exact float equality, so "4" matches 4.0f. A value that differs
                // only by rounding falls back to index 0, the same as the first entry.
                while (true) {
                    if (i2 >= scaleSet.ratioSet.steps.length) {
                        i2 = 0;
                        break;
                    } else if (parseFloat != scaleSet.ratioSet.steps[i2]) {
                        i2++;
                    } else {
                        break;
                    }
                }
                this.ratio.setValue(Integer.valueOf(i2), null);
                return;
            case 7:
                int parseInt = Integer.parseInt(str);
                // Knee text is parsed as an integer, so "2.5" throws NumberFormatException.
                this.knee.setValue(Float.valueOf(scaleSet.labelScale.toPosition(parseInt)), null);
                return;
            case 8:
                this.makeupGain.setValue(Float.valueOf(scaleSet.plainScale.toPosition(Float.parseFloat(str))), null);
                return;
            case 9:
                this.attack.setValue(Float.valueOf(scaleSet.percentScale.toPosition(Float.parseFloat(str))), null);
                return;
            case 10:
                this.hold.setValue(Float.valueOf(scaleSet.countScale.toPosition(Float.parseFloat(str))), null);
                return;
            case 11:
                this.release.setValue(Float.valueOf(scaleSet.offsetScale.toPosition(Float.parseFloat(str))), null);
                return;
            case 12:
            default:
                return;
            // With keysrc present, field 13 is keysrc, 14 is mix and 15 is auto. Without keysrc,
            // 13 is mix and 14 is auto. "self" in any case stores 0, the same as the default.
            case 13:
                if (this.keySource != null) {
                    if ("self".equalsIgnoreCase(str)) {
                        this.keySource.setValue(0, null);
                        return;
                    }
                    int parseInt2 = Integer.parseInt(str);
                    this.keySource.setValue(Integer.valueOf(parseInt2), null);
                    return;
                }
                // mix is assigned in DynamicsMixModule. Unlike autoTime, it is not
                // null-checked here.
                this.mix.setValue(Float.valueOf(scaleSet.fractionScale.toPosition(Integer.parseInt(str))), null);
                return;
            case 14:
                if (this.keySource != null) {
                    this.mix.setValue(Float.valueOf(scaleSet.fractionScale.toPosition(Integer.parseInt(str))), null);
                    return;
                } else if (this.autoTime != null) {
                    this.autoTime.setValue(Boolean.valueOf(PathNode.isNegative(str)), null);
                    return;
                } else {
                    return;
                }
            case 15:
                if (this.autoTime != null) {
                    this.autoTime.setValue(Boolean.valueOf(PathNode.isNegative(str)), null);
                    return;
                }
                return;
        }
    }
}
