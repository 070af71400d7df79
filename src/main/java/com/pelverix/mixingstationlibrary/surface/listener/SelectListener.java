/*
 * Callback that receives the integer index of a selected entry.
 */
package com.pelverix.mixingstationlibrary.surface.listener;

public interface SelectListener {
    void onSelect(int index);
}
