package app.mixer.routing;

import app.model.BaseNode;
import app.network.session.SessionListener;
import app.track.TrackContainer;

/**
 * Adds the aux selector and four output block selectors. Descriptions and tooltips name the two
 * halves of each block.
 */
public final class OutRouting extends RoutingLabels {

    /**
     * Parallel to extraLabels: the entry at each index names the first half of the block in the
     * same position of allLabels. Both arrays have 26 entries.
     */
    private static final String localLabels[] = {
        "Local 1-4", "Local 9-12", "Local 17-20", "Local 25-28", "AES50 A1-4",
        "AES50 A9-12", "AES50 A17-20", "AES50 A25-28", "AES50 A33-36",
        "AES50 A41-44", "AES50 B1-4", "AES50 B9-12", "AES50 B17-20",
        "AES50 B25-28", "AES50 B33-36", "AES50 B41-44", "Card 1-4",
        "Card 9-12", "Card 17-20", "Card 25-28", "Out 1-4", "Out 9-12",
        "P16 1-4", "P16 9-12", "Aux 1-4", "AuxIn 1-4"
    };
    private static final String extraLabels[] = {
        "Local 5-8", "Local 13-16", "Local 21-24", "Local 29-32", "AES50 A5-8",
        "AES50 A13-16", "AES50 A21-24", "AES50 A29-32", "AES50 A37-40",
        "AES50 A45-48", "AES50 B5-8", "AES50 B13-16", "AES50 B21-24",
        "AES50 B29-32", "AES50 B37-40", "AES50 B45-48", "Card 5-8",
        "Card 13-16", "Card 21-24", "Card 29-32", "Out 5-8", "Out 13-16",
        "P16 5-8", "P16 13-16", "Aux 5-6/Mon", "AuxIn 5-6/TB"
    };

    public OutRouting(TrackContainer root, SessionListener callback) {
        super(root, callback);
        selected = root.createParam("/config/routing/IN/AUX", Integer.valueOf(0));
        // Unlike in AuxRouting, selected is registered with the callback here.
        callback.onValue(selected);
        toggles = new BaseNode[4];
        toggles[0] = root.createParam("/config/routing/OUT/1-4", Integer.valueOf(0));
        toggles[1] = root.createParam("/config/routing/OUT/5-8", Integer.valueOf(1));
        toggles[2] = root.createParam("/config/routing/OUT/9-12", Integer.valueOf(2));
        toggles[3] = root.createParam("/config/routing/OUT/13-16", Integer.valueOf(3));
        // The output selectors are registered in array order.
        callback.onValue(toggles[0]);
        callback.onValue(toggles[1]);
        callback.onValue(toggles[2]);
        callback.onValue(toggles[3]);
    }

    @Override
    public final String[] getDescriptions() {
        return localLabels;
    }

    @Override
    public final String[] getTooltips() {
        return extraLabels;
    }
}
