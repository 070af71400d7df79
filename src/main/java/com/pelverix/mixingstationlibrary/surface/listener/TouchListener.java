/*
 * Callback that receives a raw Android MotionEvent.
 */
package com.pelverix.mixingstationlibrary.surface.listener;

import android.view.MotionEvent;

public interface TouchListener {
    void onTouch(MotionEvent ev);
}
