/*
 * Creates the oscillator's parameter nodes through the owning container and passes each one to the
 * session listener, with the true flag, right after it is created. The on/off state lives under a
 * "-stat" address, while level, filter select, the two frequencies, type and destination live
 * under "/config/osc". The switches start off and every numeric default is zero. The meter holder
 * is final and is created along with the object.
 */
package app.channel;

import app.model.BaseNode;
import app.model.BoundedValueHolder;
import app.network.session.SessionListener;
import app.track.TrackContainer;

/*
 *      Oscillator.
 */

public final class OscChannel {

// Public Instance Fields

    public BaseNode onState;
    public BaseNode level;
    public BaseNode f1;
    public BaseNode f2;
    public BaseNode dest;
    public BaseNode type;
    public BaseNode filterSelect;
    public final BoundedValueHolder meter = new BoundedValueHolder();

// Constructors

    public OscChannel(TrackContainer owner, SessionListener listener) {

        onState = owner.createParam("/-stat/osc/on", Boolean.valueOf(false));
        // The listener sees each node as soon as it exists, so it receives them in the order they
        // are created here.
        listener.onValueChanged(onState, true);
        level = owner.createParam("/config/osc/level", Float.valueOf(0));
        listener.onValueChanged(level, true);
        filterSelect = owner.createParam("/config/osc/fsel", Boolean.valueOf(false));
        listener.onValueChanged(filterSelect, true);
        f1 = owner.createParam("/config/osc/f1", Float.valueOf(0));
        listener.onValueChanged(f1, true);
        f2 = owner.createParam("/config/osc/f2", Float.valueOf(0));
        listener.onValueChanged(f2, true);
        type = owner.createParam("/config/osc/type", Integer.valueOf(0));
        listener.onValueChanged(type, true);
        dest = owner.createParam("/config/osc/dest", Integer.valueOf(0));
        listener.onValueChanged(dest, true);
    }
}
