/*
 * Creates the talkback parameter nodes for two talk paths, A and B, through the owning container,
 * and notifies the listener of each one right after creation with the true flag. The live on/off
 * state of each path sits under "/-stat/talk" and everything else under "/config/talk". The shared
 * settings, enable and source, come first. They are followed by the per-path dim, latch,
 * destination map and level, with A always before B.
 */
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

        statA = owner.createParam("/-stat/talk/A", Boolean.valueOf(false));
        listener.onValueChanged(statA, true);
        statB = owner.createParam("/-stat/talk/B", Boolean.valueOf(false));
        listener.onValueChanged(statB, true);
        // Enable and source are Boolean-valued and both start as true.
        enable = owner.createParam("/config/talk/enable",Boolean.valueOf(true));
        listener.onValueChanged(enable, true);
        source = owner.createParam("/config/talk/source",Boolean.valueOf(true));
        listener.onValueChanged(source, true);
        dimA = owner.createParam("/config/talk/A/dim",Boolean.valueOf(false));
        listener.onValueChanged(dimA, true);
        dimB = owner.createParam("/config/talk/B/dim",Boolean.valueOf(false));
        listener.onValueChanged(dimB, true);
        // The latch defaults differ: path A starts latched (true) and path B starts unlatched
        // (false).
        latchA = owner.createParam("/config/talk/A/latch",Boolean.valueOf(true));
        listener.onValueChanged(latchA, true);
        latchB = owner.createParam("/config/talk/B/latch",Boolean.valueOf(false));
        listener.onValueChanged(latchB, true);
        // The destination maps are Integer-valued and start at 0, while the levels further down
        // are Float-valued and also start at 0.
        destMapA = owner.createParam("/config/talk/A/destmap", Integer.valueOf(0));
        listener.onValueChanged(destMapA, true);
        destMapB = owner.createParam("/config/talk/B/destmap", Integer.valueOf(0));
        listener.onValueChanged(destMapB, true);
        levelA = owner.createParam("/config/talk/A/level", Float.valueOf(0));
        listener.onValueChanged(levelA, true);
        levelB = owner.createParam("/config/talk/B/level", Float.valueOf(0));
        listener.onValueChanged(levelB, true);
    }
}
