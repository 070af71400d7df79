/*
 * Holds a filter's on, type and frequency parameters under <path>/filter and converts numbered
 * text fields into them. The constructor creates the PathNode with this object as writer,
 * registers the three parameters with the ready flag and hands the node to the listener only when
 * ready. The node is a local variable, not a field.
 */
package app.eq.bands;

import a.a.b.a.a.b.o.parameter.FreqScale;
import app.mixer.channel.ChannelInfo;
import app.mixer.node.PortGroup;
import app.model.PathNode;
import app.model.PointWriter;
import app.network.session.SessionListener;
import app.scale.ScaleSet;
import app.track.TrackContainer;

public final class FilterModule extends PortGroup implements PointWriter {
    /**
     * Display labels indexed by the filterType value: writePoint stores index 1 for LC12, which
     * reads LC 12 here, and 8 for 10.0, which reads Q 10.0 here.
     */
    public static final String[] FILTER_TYPES = {"LC 6", "LC 12", "HC 6", "HC 12", "Q 1.0", "Q 2.0", "Q 3.0", "Q 5.0", "Q 10.0"};
    private final TrackContainer paramBank;

    public FilterModule(String path, ChannelInfo channelInfo) {
        this.paramBank = channelInfo.mixer;
        PathNode settings = new PathNode(path + "/filter", this.paramBank, this);
        boolean ready = channelInfo.ready;
        SessionListener sessionListener = channelInfo.param;
        // Defaults: frequency 0, type index 0, on false.
        this.frequency = this.paramBank.createParam(path + "/filter/f", Float.valueOf(0.0f));
        sessionListener.onValueChanged(this.frequency, ready);
        this.filterType = this.paramBank.createParam(path + "/filter/type", 0);
        sessionListener.onValueChanged(this.filterType, ready);
        this.on = this.paramBank.createParam(path + "/filter/on", Boolean.FALSE);
        sessionListener.onValueChanged(this.on, ready);
        if (ready) {
            sessionListener.onValue(settings);
        }
    }

    @Override // app.model.PointWriter
    public final void writePoint(int i, String value) {
        int type;
        ScaleSet scaleSet = this.paramBank.clips;
        switch (i) {
            case 1:
                // Field 1 stores the PathNode.isNegative result as the on flag.
                this.on.setValue(Boolean.valueOf(PathNode.isNegative(value)), null);
                return;
            case 2:
                // Field 2 text carries no spaces; LC6 and any unrecognised text both give type 0.
                switch (value) {
                    case "LC12":
                        type = 1;
                        break;
                    case "HC6":
                        type = 2;
                        break;
                    case "HC12":
                        type = 3;
                        break;
                    case "1.0":
                        type = 4;
                        break;
                    case "2.0":
                        type = 5;
                        break;
                    case "3.0":
                        type = 6;
                        break;
                    case "5.0":
                        type = 7;
                        break;
                    case "10.0":
                        type = 8;
                        break;
                    case "LC6":
                    default:
                        type = 0;
                        break;
                }
                this.filterType.setValue(Integer.valueOf(type), null);
                return;
            case 3:
                // Field 3 is parsed by FreqScale.parseFrequency and converted through the grid
                // scale to a stored position.
                float parseFrequency = FreqScale.parseFrequency(value);
                this.frequency.setValue(Float.valueOf(scaleSet.gridScale.toPosition(parseFrequency)), null);
                return;
            default:
                return;
        }
    }
}
