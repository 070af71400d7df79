package app.core.mixer.data.model.track.bus;

import app.track.TrackContainer;

/**
 * The bus whose slots are the channels of the selected entry of the console's channel groups
 * (written from its callers).
 */
public final class BusSelector extends Bus {
    public final TrackContainer mixSession;
    /**
     * Index of the selected entry in mixSession.getEntries(), -1 for none.
     */
    public int selected = -1;

    public BusSelector(TrackContainer mixSession) {
        super("Select");
        this.mixSession = mixSession;
    }

    public final void clearSelection() {
        clear();
    }
}
