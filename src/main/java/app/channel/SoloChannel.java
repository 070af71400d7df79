/*
 * Builds the solo bus's parameter nodes under "/config/solo" through the owning container and
 * hands each to the listener's onValue right after creating it. The delay settings are delegated
 * to a DelayModule, which gets the same owner and listener plus the "/delay" and "/delaytime"
 * suffixes. Source defaults to 4, the other numeric defaults are zero, and the dim and mono
 * switches start off. The level and peak meter holders are final and are created with the object.
 */
package app.channel;

import app.eq.bands.DelayModule;
import app.model.BaseNode;
import app.model.BoundedValueHolder;
import app.network.session.SessionListener;
import app.track.TrackContainer;

/*
 *      Solo channel.
 */

public final class SoloChannel {

// Public Instance Fields

    public final BoundedValueHolder levelMeter = new BoundedValueHolder();
    public final BoundedValueHolder peakMeter = new BoundedValueHolder();
    public BaseNode level;
    public DelayModule delay;
    public BaseNode dimAtt;
    public BaseNode dim;
    public BaseNode sourceTrim;
    public BaseNode mono;
    public BaseNode source;

// Constructors

/*

        Create solo channel with the specified owner.

*/

    public SoloChannel(TrackContainer owner, SessionListener listener) {
        level = owner.createParam("/config/solo/level",Float.valueOf(0));
        listener.onValue(level);
        delay = new DelayModule("/config/solo", owner,
                listener, false, "/delay", "/delaytime");
        dimAtt = owner.createParam("/config/solo/dimatt",Float.valueOf(0));
        listener.onValue(dimAtt);
        dim = owner.createParam("/config/solo/dim",Boolean.valueOf(false));
        listener.onValue(dim);
        sourceTrim = owner.createParam("/config/solo/sourcetrim",Float.valueOf(0));
        listener.onValue(sourceTrim);
        mono = owner.createParam("/config/solo/mono",Boolean.valueOf(false));
        listener.onValue(mono);
        source = owner.createParam("/config/solo/source", Integer.valueOf(4));
        listener.onValue(source);
    }
}
