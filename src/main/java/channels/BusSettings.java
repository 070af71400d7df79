/*
 * Holds the name parameter of one bus entry. The constructor creates prefix/name with an empty
 * default and reports it to the listener, and in extended mode it also registers a PathNode so
 * that point writes reach writePoint.
 */
package channels;

import app.model.BaseNode;
import app.model.PathNode;
import app.model.PointWriter;
import app.network.session.SessionListener;
import app.track.TrackContainer;

public final class BusSettings implements PointWriter {

    public static final String[] BUS_NAMES = { "Channel In", "Analog Out",
            "Aux Out", "P16 Out", "Card Out", "AES50 Out", "XLR Out" };
    public BaseNode nameParam;

    public BusSettings(String prefix, TrackContainer console,
            SessionListener listener, boolean extended) {
        nameParam = console.createParam(prefix + "/name", "");
        listener.onValueChanged(nameParam, extended);
        if (extended) {
            listener.onValue(new PathNode(prefix, console, this));
        }
    }

    @Override
    public final void writePoint(int index, String value) {
        // Only index 2 is handled, and it sets the name; any other index is ignored.
        switch (index) {
            case 2:
                nameParam.setValue(value, null);
                break;
        }
    }

}
