package com.pelverix.mixingstationlibrary.ui;

/**
 * A value gate decides whether changes made in a ui element are passed on to its adapter
 */
public interface ValueGate {

    /**
     * @return true if the current change should be passed on to the adapter
     */
    boolean allowsUpdate();

}
