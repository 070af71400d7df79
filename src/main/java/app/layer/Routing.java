package app.layer;

import app.core.mixer.data.model.track.bus.Bus;
import app.track.TrackContainer;

/**
 * The slots on the main view's faders (written from its callers): the selected layer's slots, or
 * the channels an IDCA or DCA assigns.
 */
public final class Routing extends Bus {
    public final TrackContainer container;
    /**
     * The selected slot position, -1 for none.
     */
    public int selectedChannel = -1;

    public Routing(TrackContainer container) {
        super("Layer");
        this.container = container;
    }
}
