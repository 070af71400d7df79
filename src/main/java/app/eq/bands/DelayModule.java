/*
 * Holds a delay on/time pair and turns incoming field values into parameter positions. The first
 * two constructors both end in the last one, which creates the PathNode at <path>/delay with this
 * object as its writer, then the two parameters, and announces the node only when ready is true.
 */
package app.eq.bands;

import app.mixer.channel.ChannelInfo;
import app.model.PathNode;
import app.model.PointWriter;
import app.mixer.node.Port;
import app.network.session.SessionListener;
import app.track.TrackContainer;

public final class DelayModule extends Port implements PointWriter {
    private final TrackContainer paramBank;
    private final PathNode settings;

    public DelayModule(String path, ChannelInfo channelInfo) {
        this(path, channelInfo.mixer, channelInfo.param, channelInfo.ready, "/delay/on", "/delay/time");
    }

    public DelayModule(String path, TrackContainer trackContainer, SessionListener sessionListener, boolean ready) {
        this(path, trackContainer, sessionListener, ready, "/delay/on", "/delay/time");
    }

    /**
     * The suffixes only place the two parameters; settings stays at <path>/delay whatever suffixes
     * are passed. With the defaults, path /x gives /x/delay/on and /x/delay/time.
     */
    public DelayModule(String path, TrackContainer trackContainer, SessionListener sessionListener, boolean ready, String onSuffix, String timeSuffix) {
        this.paramBank = trackContainer;
        this.settings = new PathNode(path + "/delay", trackContainer, this);
        this.delayOn = trackContainer.createParam(path + onSuffix, Boolean.FALSE);
        sessionListener.onValueChanged(this.delayOn, ready);
        this.delayTime = trackContainer.createParam(path + timeSuffix, Float.valueOf(0.0f));
        sessionListener.onValueChanged(this.delayTime, ready);
        if (ready) {
            sessionListener.onValue(this.settings);
        }
    }

    @Override
    public final void update() {
        this.settings.activate();
    }

    @Override // app.model.PointWriter
    public final void writePoint(int i, String param) {
        switch (i) {
            case 1:
                this.delayOn.setValue(Boolean.valueOf(PathNode.isNegative(param)), null);
                return;
            case 2:
                // Field 2 is a plain number converted through a log scale that is created anew
                // from paramBank.clips on each call; unparseable text throws
                // NumberFormatException.
                float parseFloat = Float.parseFloat(param);
                this.delayTime.setValue(Float.valueOf(this.paramBank.clips.createLogScale().toPosition(parseFloat)), null);
                return;
            default:
                return;
        }
    }
}
