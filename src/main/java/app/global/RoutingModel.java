package app.global;

/**
 * Stands in for the missing routing model type: a marker the platform hands out
 * (MixerDescriptor.getRoutingModel) and Globals.handler holds; no member of it is called.
 */
public interface RoutingModel {
}
