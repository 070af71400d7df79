package app.channel;

import app.model.BaseNode;
import app.network.session.SessionListener;
import app.track.TrackContainer;

/*
 *      Talkback.
 */

public final class TalkChannel {

// Public Instance Fields

    public BaseNode statA;
    public BaseNode statB;
    public BaseNode enable;
    public BaseNode source;
    public BaseNode levelA;
    public BaseNode dimA;
    public BaseNode latchA;
    public BaseNode destMapA;
    public BaseNode levelB;
    public BaseNode dimB;
    public BaseNode latchB;
    public BaseNode destMapB;

// Constructors

    public TalkChannel(TrackContainer owner, SessionListener listener) {

        // Each parameter is created and then reported with onValue, as the solo channel's are, so
        // the connect's sync reads it; stat flags sit under /-stat and settings under /config.
        statA = owner.createParam("/-stat/talk/A", Boolean.valueOf(false));
        listener.onValue(statA);
        statB = owner.createParam("/-stat/talk/B", Boolean.valueOf(false));
        listener.onValue(statB);
        // enable, source and latchA start true while latchB starts false, so A and B differ from
        // the start.
        enable = owner.createParam("/config/talk/enable",Boolean.valueOf(true));
        listener.onValue(enable);
        source = owner.createParam("/config/talk/source",Boolean.valueOf(true));
        listener.onValue(source);
        dimA = owner.createParam("/config/talk/A/dim",Boolean.valueOf(false));
        listener.onValue(dimA);
        dimB = owner.createParam("/config/talk/B/dim",Boolean.valueOf(false));
        listener.onValue(dimB);
        latchA = owner.createParam("/config/talk/A/latch",Boolean.valueOf(true));
        listener.onValue(latchA);
        latchB = owner.createParam("/config/talk/B/latch",Boolean.valueOf(false));
        listener.onValue(latchB);
        // A and B each get their own dim, latch, destination map and level, starting at 0 or false
        // except latchA.
        destMapA = owner.createParam("/config/talk/A/destmap", Integer.valueOf(0));
        listener.onValue(destMapA);
        destMapB = owner.createParam("/config/talk/B/destmap", Integer.valueOf(0));
        listener.onValue(destMapB);
        levelA = owner.createParam("/config/talk/A/level", Float.valueOf(0));
        listener.onValue(levelA);
        levelB = owner.createParam("/config/talk/B/level", Float.valueOf(0));
        listener.onValue(levelB);
    }
}
