/*
 * Acts as the +48V button's click listener; it shows a short toast on the surface's context saying
 * to hold the button to toggle +48V, and changes no value.
 */
package com.pelverix.mixingstationlibrary.data.channel.input;

import android.widget.Toast;

import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

final class PhantomHintListener implements IntValueListener {
    final PhantomLinkSection section;

    PhantomHintListener(PhantomLinkSection section) {
        this.section = section;
    }

    @Override
    public void onValueChanged(int value) {
        Toast.makeText(section.surface.getContext(), "Hold to toggle +48V", Toast.LENGTH_SHORT).show();
    }
}
