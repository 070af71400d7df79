package app.mixer.routing;

import app.network.session.SessionListener;
import app.track.TrackContainer;

/**
 * Adds only the aux input selector. It has no descriptions or tooltips, so both return null.
 */
public final class AuxRouting extends RoutingLabels {

    public AuxRouting(TrackContainer root, SessionListener callback) {
        super(root, callback);
        // RoutingMatrix uses this value as an index into getUnits.
        selected = root.createParam("/config/routing/IN/AUX1-4", Integer.valueOf(0));
    }

    @Override
    public final String[] getDescriptions() {
        return null;
    }

    @Override
    public final String[] getTooltips() {
        return null;
    }
}
