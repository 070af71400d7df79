package lib.core.common.app.data.track.control;

import app.core.mixer.data.model.track.bus.MixController;

/**
 * The service's handle on its mix controller, created with each session.
 */
public final class MixHandler {

    public final MixController controller;

    public MixHandler(MixController controller) {
        this.controller = controller;
    }
}
