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
     * The order matches the type indices writePoint stores, e.g. "LC6" is 0 ("LC 6") and "10.0" is
     * 8 ("Q 10.0").
     */
    public static final String[] FILTER_TYPES = {"LC 6", "LC 12", "HC 6", "HC 12", "Q 1.0", "Q 2.0", "Q 3.0", "Q 5.0", "Q 10.0"};
    private final TrackContainer paramBank;

    public FilterModule(String str, ChannelInfo channelInfo) {
        this.paramBank = channelInfo.mixer;
        // The settings node is kept only in this local variable. It is handed to the listener only
        // when the channel is ready.
        PathNode settings = new PathNode(str + "/filter", this.paramBank, this);
        boolean z = channelInfo.ready;
        SessionListener sessionListener = channelInfo.param;
        this.frequency = this.paramBank.createParam(str + "/filter/f", Float.valueOf(0.0f));
        sessionListener.onValueChanged(this.frequency, z);
        this.filterType = this.paramBank.createParam(str + "/filter/type", 0);
        sessionListener.onValueChanged(this.filterType, z);
        this.on = this.paramBank.createParam(str + "/filter/on", Boolean.FALSE);
        sessionListener.onValueChanged(this.on, z);
        if (z) {
            sessionListener.onValue(settings);
        }
    }

    @Override // app.model.PointWriter
    public final void writePoint(int i, String value) {
        int i2;
        ScaleSet scaleSet = this.paramBank.clips;
        switch (i) {
            case 1:
                this.on.setValue(Boolean.valueOf(PathNode.isNegative(value)), null);
                return;
            case 2:
                // "LC6" and any unrecognised text give type 0. A null value throws
                // NullPointerException at the string switch.
                switch (value) {
                    case "LC12":
                        i2 = 1;
                        break;
                    case "HC6":
                        i2 = 2;
                        break;
                    case "HC12":
                        i2 = 3;
                        break;
                    case "1.0":
                        i2 = 4;
                        break;
                    case "2.0":
                        i2 = 5;
                        break;
                    case "3.0":
                        i2 = 6;
                        break;
                    case "5.0":
                        i2 = 7;
                        break;
                    case "10.0":
                        i2 = 8;
                        break;
                    case "LC6":
                    default:
                        i2 = 0;
                        break;
                }
                this.filterType.setValue(Integer.valueOf(i2), null);
                return;
            case 3:
                // Frequency text goes through FreqScale and is then mapped to a gridScale position
                // before it is stored.
                float parseFrequency = FreqScale.parseFrequency(value);
                this.frequency.setValue(Float.valueOf(scaleSet.gridScale.toPosition(parseFrequency)), null);
                return;
            default:
                return;
        }
    }
}
