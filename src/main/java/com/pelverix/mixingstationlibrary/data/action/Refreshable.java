package com.pelverix.mixingstationlibrary.data.action;

/**
 * Interface for a object which all contain actions
 */
public interface Refreshable {

    /**
     * Called when an action was changed and the parent needs to be updated
     */
    void refresh();
}
