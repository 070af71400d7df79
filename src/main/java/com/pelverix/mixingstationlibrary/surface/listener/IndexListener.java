/*
 * Callback for a widget to report an integer index it has chosen or received.
 */
package com.pelverix.mixingstationlibrary.surface.listener;

public interface IndexListener {
    public void onIndex(int index);
}
