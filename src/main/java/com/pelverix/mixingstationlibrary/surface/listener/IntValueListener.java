/*
 * Callback that receives a new integer value; widgets here use it to report presses and
 * selections.
 */
package com.pelverix.mixingstationlibrary.surface.listener;

public interface IntValueListener {
    void onValueChanged(int value);
}
