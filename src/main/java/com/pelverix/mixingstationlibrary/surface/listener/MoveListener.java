/*
 * Callback that receives a movement as horizontal and vertical integer deltas.
 */
package com.pelverix.mixingstationlibrary.surface.listener;

public interface MoveListener {
    public void onMove(int dx, int dy);
}
