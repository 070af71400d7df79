package com.pelverix.mixingstationlibrary.listeners;

/**
 * Generic application listener
 */
public interface ControlListener {

    /**
     * Fired when a linear control such as a fader is moved
     * @param source Control source
     * @param velocity Velocity/Value
     */
    void onControlChanged(int type, int source, int velocity);

    /**
     * Fired when a control such as a button/keyboard has been released
     * @param source Control source
     * @param velocity Velocity/Value
     */
    void onControlReleased(int type, int source, int velocity);

    /**
     * Fired when a control such as a button/keyboard has been pressed
     * @param source Control source
     * @param velocity Velocity/Value
     */
    void onControlPressed(int type, int source, int velocity);

    /**
     * Unlike the other callbacks, this carries no type or source, only a pitch and velocity.
     */
    void onValueChanged(int pitch, int velocity);

}
