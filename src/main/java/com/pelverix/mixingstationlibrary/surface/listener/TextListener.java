/*
 * Callback that receives a piece of text.
 */
package com.pelverix.mixingstationlibrary.surface.listener;

public interface TextListener {
    void onText(String text);
}
