/*
 * Keeps the dynamics processor parameters of one path and maps numbered text fields from PathNode
 * onto them through writePoint. The constructor creates each parameter under <path>/dyn and
 * registers it with the listener, builds a FilterModule side chain, takes the meter source from
 * the track and announces the settings node last, only when ready; update activates that node.
 * Subclasses add mix and autoTime after this constructor returns, so writePoint's later fields
 * depend on which subclass and keysrc setting were used.
 */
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
 * Holds the dynamics parameters under "<prefix>/dyn". keysrc exists only when hasKeySource is
 * true. Subclasses add mix and auto, and writePoint checks those for null.
 */
public class DynamicsModule extends ProcessorNode implements PointWriter {
    /**
     * Parameter bank the parameters are created in; its clips scale set converts text values in
     * writePoint.
     */
    private final TrackContainer paramBank;
    private final PathNode settings;

    public DynamicsModule(String path, ChannelInfo channelInfo, boolean hasKeySource, Track track) {
        this.paramBank = channelInfo.mixer;
        // Built first, so it exists before any registration; it is passed this object as its
        // PointWriter.
        this.settings = new PathNode(path + "/dyn", this.paramBank, this);
        // channelInfo.ready decides how parameters are registered. The constructor flag
        // hasKeySource only decides whether keysrc is created.
        boolean ready = channelInfo.ready;
        SessionListener sessionListener = channelInfo.param;
        // Defaults: mode 0, env true, det false, attack, hold and release 0.2, makeup gain,
        // threshold and knee 0, ratio index 0, on false.
        this.mode = this.paramBank.createParam(path + "/dyn/mode", 0);
        sessionListener.onValueChanged(this.mode, ready);
        this.envParam = this.paramBank.createParam(path + "/dyn/env", Boolean.TRUE);
        sessionListener.onValueChanged(this.envParam, ready);
        this.detectorMode = this.paramBank.createParam(path + "/dyn/det", Boolean.FALSE);
        sessionListener.onValueChanged(this.detectorMode, ready);
        this.attack = this.paramBank.createParam(path + "/dyn/attack", Float.valueOf(0.2f));
        sessionListener.onValueChanged(this.attack, ready);
        this.hold = this.paramBank.createParam(path + "/dyn/hold", Float.valueOf(0.2f));
        sessionListener.onValueChanged(this.hold, ready);
        this.release = this.paramBank.createParam(path + "/dyn/release", Float.valueOf(0.2f));
        sessionListener.onValueChanged(this.release, ready);
        this.makeupGain = this.paramBank.createParam(path + "/dyn/mgain", Float.valueOf(0.0f));
        sessionListener.onValueChanged(this.makeupGain, ready);
        this.on = this.paramBank.createParam(path + "/dyn/on", Boolean.FALSE);
        sessionListener.onValueChanged(this.on, ready);
        this.threshold = this.paramBank.createParam(path + "/dyn/thr", Float.valueOf(0.0f));
        sessionListener.onValueChanged(this.threshold, ready);
        this.ratio = this.paramBank.createParam(path + "/dyn/ratio", 0);
        sessionListener.onValueChanged(this.ratio, ready);
        this.knee = this.paramBank.createParam(path + "/dyn/knee", Float.valueOf(0.0f));
        sessionListener.onValueChanged(this.knee, ready);
        // Whether keySource exists changes what writePoint fields 13 and 14 mean.
        if (hasKeySource) {
            this.keySource = this.paramBank.createParam(path + "/dyn/keysrc", 0);
            sessionListener.onValueChanged(this.keySource, ready);
        }
        // The side chain filter lives beneath the dynamics path, so its parameters land at
        // <path>/dyn/filter/f, /type and /on.
        this.sideChain = new FilterModule(path + "/dyn", channelInfo);
        this.meterLevel = track.meters;
        // Announced after every parameter here, keysrc included, has been registered, but before a
        // subclass adds mix or auto.
        if (ready) {
            sessionListener.onValue(this.settings);
        }
    }

    @Override
    public final void update() {
        this.settings.activate();
    }

    @Override // app.model.PointWriter
    public final void writePoint(int i, String value) {
        ScaleSet scaleSet = this.paramBank.clips;
        switch (i) {
            case 1:
                this.on.setValue(Boolean.valueOf(PathNode.isNegative(value)), null);
                return;
            case 2:
                // Only the first character is checked: C gives 0 and anything else 1; an empty
                // value throws StringIndexOutOfBoundsException.
                this.mode.setValue(Integer.valueOf(value.charAt(0) == 'C' ? 0 : 1), null);
                return;
            case 3:
                // Field 3 is true only when the value starts with R.
                this.detectorMode.setValue(Boolean.valueOf(value.charAt(0) == 'R'), null);
                return;
            case 4:
                // Checks the second character, so the value needs at least two characters.
                this.envParam.setValue(Boolean.valueOf(value.charAt(1) == 'O'), null);
                return;
            case 5:
                this.threshold.setValue(Float.valueOf(scaleSet.unitScale.toPosition(Float.parseFloat(value))), null);
                return;
            case 6:
                // Field 6 is matched exactly against scaleSet.ratioSet.steps and stored as the
                // step index; for example, if the parsed value equals steps[3], ratio becomes 3,
                // while a value matching no step stores 0, the same as steps[0].
                float parseFloat = Float.parseFloat(value);
                // index of the matching ratio, 0 if none matches
                int ratioIndex = 0;
                while (true) {
                    if (ratioIndex >= scaleSet.ratioSet.steps.length) {
                        ratioIndex = 0;
                        break;
                    } else if (parseFloat != scaleSet.ratioSet.steps[ratioIndex]) {
                        ratioIndex++;
                    } else {
                        break;
                    }
                }
                this.ratio.setValue(Integer.valueOf(ratioIndex), null);
                return;
            case 7:
                // The knee arrives as an integer, so a decimal value throws NumberFormatException.
                int parseInt = Integer.parseInt(value);
                this.knee.setValue(Float.valueOf(scaleSet.labelScale.toPosition(parseInt)), null);
                return;
            case 8:
                this.makeupGain.setValue(Float.valueOf(scaleSet.plainScale.toPosition(Float.parseFloat(value))), null);
                return;
            case 9:
                this.attack.setValue(Float.valueOf(scaleSet.percentScale.toPosition(Float.parseFloat(value))), null);
                return;
            case 10:
                this.hold.setValue(Float.valueOf(scaleSet.countScale.toPosition(Float.parseFloat(value))), null);
                return;
            case 11:
                this.release.setValue(Float.valueOf(scaleSet.offsetScale.toPosition(Float.parseFloat(value))), null);
                return;
            // Field 12 and any unknown field number are ignored.
            case 12:
            default:
                return;
            case 13:
                // With keysrc, field 13 is the key source: self maps to 0, and any other value is
                // stored as the parsed number.
                if (this.keySource != null) {
                    if ("self".equalsIgnoreCase(value)) {
                        this.keySource.setValue(0, null);
                        return;
                    }
                    int parseInt2 = Integer.parseInt(value);
                    this.keySource.setValue(Integer.valueOf(parseInt2), null);
                    return;
                }
                // mix is assigned in DynamicsMixModule. Unlike autoTime, it is not
                // null-checked here.
                this.mix.setValue(Float.valueOf(scaleSet.fractionScale.toPosition(Integer.parseInt(value))), null);
                return;
            case 14:
                // Field 14 is mix when keysrc exists, otherwise autoTime when a subclass created
                // it, otherwise ignored.
                if (this.keySource != null) {
                    this.mix.setValue(Float.valueOf(scaleSet.fractionScale.toPosition(Integer.parseInt(value))), null);
                    return;
                } else if (this.autoTime != null) {
                    this.autoTime.setValue(Boolean.valueOf(PathNode.isNegative(value)), null);
                    return;
                } else {
                    return;
                }
            case 15:
                // Field 15 targets autoTime whether or not keysrc exists, and is ignored when no
                // subclass created it.
                if (this.autoTime != null) {
                    this.autoTime.setValue(Boolean.valueOf(PathNode.isNegative(value)), null);
                    return;
                }
                return;
        }
    }
}
