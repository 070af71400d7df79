package lib.core.common.app.data.model;

/**
 * One of the session's four model slots; MixService creates them empty and nothing fills them yet.
 */
public final class ModelSlot {
}
