/*
 * Receives the notice a panel sends after it clears the surface overlay.
 */
package com.pelverix.mixingstationlibrary.activities.channelmove;

public interface Callback {
    void onChanged();
}
