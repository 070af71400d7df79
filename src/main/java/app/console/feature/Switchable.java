/*
 * Abstract on/off state that can also report whether it is locked.
 */
package app.console.feature;

public abstract class Switchable {
    public abstract boolean isOn();

    public abstract boolean isLocked();
}
