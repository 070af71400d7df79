package com.pelverix.mixingstationlibrary.data.action;

/**
 * A value control
 */
public interface ValueControl {

    /**
     * Returns the current level
     */
    float getLevel();

    /**
     * Returns if the parameter has any mutes which affect it
     */
    boolean isMuted();

    /**
     * Resets the value back to its default value
     */
    void reset();

    /**
     * Sets the index of the parameter which should be affected.
     * E.g the channel index for a send
     * This has no function if the type does not support it.
     *
     * @param index The index to set
     */
    void setIndex(int index);

    /**
     * If true, the parameter is muted
     */
    void setMuted(boolean mute);

    /**
     * Sets the level and does all computations if necessary
     */
    void setLevel(float level);

    /**
     * Sets the target if the control supports it
     *
     * @param target The type to use
     */
    void setTarget(int target);
}
