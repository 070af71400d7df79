/*
 * Creates the gain parameter (default 0.0f) and the phantom parameter (default false) under
 * /telratix/ plus the formatted index. It stores them in the inherited track and slot fields and
 * reports each one to the listener.
 */
package telratix;

import app.network.session.SessionListener;
import app.track.TrackContainer;
import app.track.TrackRef;
import app.util.NumberFormatter;

public final class TelratixParams extends TrackRef {

    public TelratixParams(TrackContainer console, SessionListener listener,
            int index) {
        String base = NumberFormatter.toThreeDigits(index);
        track = console.createParam("/telratix/" + base + "/gain", 0.0f);
        listener.onValue(track);
        slot = console.createParam("/telratix/" + base + "/phantom",
                Boolean.valueOf(false));
        listener.onValue(slot);
    }
}
