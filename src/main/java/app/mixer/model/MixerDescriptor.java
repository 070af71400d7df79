package app.mixer.model;

import app.concurrent.TaskRunner;
import app.global.RoutingModel;

/**
 * Describes a mixer model and implements functions for custom behaviour.
 */
public interface MixerDescriptor {
    /**
     * @return Task runner.
     */
    TaskRunner getTaskRunner();

    /**
     * @return Routing model.
     */
    RoutingModel getRoutingModel();

    /**
     * @return Model description.
     */
    String getName();
}
