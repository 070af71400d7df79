package app.mixer.routing;

import app.model.BaseNode;
import app.network.session.SessionListener;
import app.param.ParamSet;
import app.track.TrackContainer;

/**
 * Routing parameter set. It creates the input, AES A/B and card block selectors and registers each
 * with the callback.
 */
public abstract class RoutingLabels extends ParamSet {

    /**
     * Returned by getUnits. RoutingMatrix indexes it with the value of selected, so that value
     * must be 0–12.
     */
    private static final String shortLabels[] = {
        "Aux Ins", "Local 1-2", "Local 1-4", "Local 1-6", "AES A 1-2", "AES A 1-4",
        "AES A 1-6", "AES B 1-2", "AES B 1-4", "AES B 1-6", "Card 1-2", "Card 1-4", "Card 1-6"
    };
    /**
     * Returned by getLabels and indexed by an input selector value. The order is Local 0–3, AES A
     * 4–9, AES B 10–15, Card 16–19, and mapIndex depends on it.
     */
    private static final String blockLabels[] = {
        "Local 1-8", "Local 9-16", "Local 17-24", "Local 25-32",
        "AES A 1-8", "AES A 9-16", "AES A 17-24", "AES A 25-32", "AES A 33-40", "AES A 41-48",
        "AES B 1-8", "AES B 9-16", "AES B 17-24", "AES B 25-32", "AES B 33-40", "AES B 41-48",
        "Card 1-8", "Card 9-16", "Card 17-24", "Card 25-32"
    };
    /**
     * Returned by getChoices. It holds blockLabels followed by six more entries at indices 20–25.
     */
    private static final String allLabels[] = {
        "Local 1-8", "Local 9-16", "Local 17-24", "Local 25-32",
        "AES A 1-8", "AES A 9-16", "AES A 17-24", "AES A 25-32", "AES A 33-40", "AES A 41-48",
        "AES B 1-8", "AES B 9-16", "AES B 17-24", "AES B 25-32", "AES B 33-40", "AES B 41-48",
        "Card 1-8", "Card 9-16", "Card 17-24", "Card 25-32",
        "Out 1-8", "Out 9-16",
        "P16 1-8", "P16 9-16",
        "Aux 1-6/Mon", "AuxIn 1-6/TB"
    };

    public RoutingLabels(TrackContainer root, SessionListener callback) {
        // RoutingMatrix reads intValues[0..3], so this array must keep at least four entries.
        intValues = new BaseNode[4];
        intValues[0] = root.createParam("/config/routing/IN/1-8", Integer.valueOf(0));
        intValues[1] = root.createParam("/config/routing/IN/9-16", Integer.valueOf(1));
        intValues[2] = root.createParam("/config/routing/IN/17-24", Integer.valueOf(2));
        intValues[3] = root.createParam("/config/routing/IN/25-32", Integer.valueOf(3));
        flags = new BaseNode[12];
        flags[0] = root.createParam("/config/routing/AES50A/1-8", Integer.valueOf(20));
        flags[1] = root.createParam("/config/routing/AES50A/9-16", Integer.valueOf(21));
        flags[2] = root.createParam("/config/routing/AES50A/17-24", Integer.valueOf(22));
        flags[3] = root.createParam("/config/routing/AES50A/25-32", Integer.valueOf(23));
        flags[4] = root.createParam("/config/routing/AES50A/33-40", Integer.valueOf(24));
        flags[5] = root.createParam("/config/routing/AES50A/41-48", Integer.valueOf(25));
        flags[6] = root.createParam("/config/routing/AES50B/1-8", Integer.valueOf(20));
        flags[7] = root.createParam("/config/routing/AES50B/9-16", Integer.valueOf(21));
        flags[8] = root.createParam("/config/routing/AES50B/17-24", Integer.valueOf(22));
        flags[9] = root.createParam("/config/routing/AES50B/25-32", Integer.valueOf(23));
        flags[10] = root.createParam("/config/routing/AES50B/33-40", Integer.valueOf(24));
        flags[11] = root.createParam("/config/routing/AES50B/41-48", Integer.valueOf(25));
        counts = new BaseNode[4];
        counts[0] = root.createParam("/config/routing/CARD/1-8", Integer.valueOf(0));
        counts[1] = root.createParam("/config/routing/CARD/9-16", Integer.valueOf(1));
        counts[2] = root.createParam("/config/routing/CARD/17-24", Integer.valueOf(2));
        counts[3] = root.createParam("/config/routing/CARD/25-32", Integer.valueOf(3));
        // The callback gets the card nodes first, then the input nodes, then the AES nodes.
        for (int i = 0; i < counts.length; i++)
            callback.onValue(counts[i]);
        for (int i = 0; i < intValues.length; i++)
            callback.onValue(intValues[i]);
        for (int i = 0; i < flags.length; i++)
            callback.onValue(flags[i]);
    }

    @Override
    public final String[] getLabels() {
        return blockLabels;
    }

    @Override
    public final String[] getUnits() {
        return shortLabels;
    }

    @Override
    public final String[] getChoices() {
        return allLabels;
    }

    /**
     * Gives the first channel number of the block named blockLabels[value]. For example, 5 ("AES A
     * 9-16") gives 9, and RoutingMatrix adds 0–7 to get 9–16. Values outside 0–19 give 0.
     */
    @Override
    public final int mapIndex(int value) {
        switch (value) {
        case 0:
        case 4:
        case 10:
        case 16:
            return 1;

        case 1:
        case 17:
            return 9;

        case 2:
        case 18:
            return 17;

        case 3:
        case 19:
            return 25;

        case 5:
        case 11:
            return 9;

        case 6:
        case 12:
            return 17;

        case 7:
        case 13:
            return 25;

        case 8:
        case 14:
            return 33;

        case 9:
        case 15:
            return 41;
        }
        return 0;
    }
}
