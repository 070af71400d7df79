/*
 * Callback signalled on release with an integer argument; SliderBarWidget implements it and
 * ignores the argument.
 */
package com.pelverix.mixingstationlibrary.surface.listener;

public interface IntReleaseListener {
    void onRelease(int index);
}
