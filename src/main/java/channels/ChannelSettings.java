/*
 * Holds the name and flags parameters of one channel entry under a path prefix. Both are created
 * and reported to the session listener, and in extended mode a PathNode is also registered so that
 * point writes reach writePoint.
 */
package channels;

import app.model.BaseNode;
import app.model.PathNode;
import app.model.PointWriter;
import app.network.session.SessionListener;
import app.track.TrackContainer;

public final class ChannelSettings implements PointWriter {

    public static final String[] SECTION_NAMES = { "+48V", "Delay", "Lowcut",
            "Gate", "PEQ", "Dyn" };
    public static final String[] PAGE_NAMES = { "Telratix", "Config", "Gate",
            "Dyn", "PEQ", "Sends" };
    public BaseNode nameParam;
    public BaseNode flagsParam;

    public ChannelSettings(String prefix, TrackContainer console,
            SessionListener listener, boolean extended) {
        nameParam = console.createParam(prefix + "/name", "");
        listener.onValueChanged(nameParam, extended);
        flagsParam = console.createParam(prefix + "/flags", 0);
        listener.onValueChanged(flagsParam, extended);
        if (extended) {
            listener.onValue(new PathNode(prefix, console, this));
        }
    }

    public final boolean hasName() {
        // Relies on the name holding a String, and an empty one counts as no name.
        return !((String) nameParam.getValue()).equals("");
    }

    @Override
    public final void writePoint(int index, String value) {
        // Index 2 sets the name and index 4 sets flags parsed by PathNode.parseBitmask; any other
        // index is ignored.
        switch (index) {
            case 2:
                nameParam.setValue(value, null);
                break;
            case 4:
                flagsParam
                        .setValue(PathNode.parseBitmask(value), null);
                break;
        }
    }
}
