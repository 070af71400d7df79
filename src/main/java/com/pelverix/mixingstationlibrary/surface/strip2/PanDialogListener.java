/*
 * Listens to the master pan slider and, on any change, opens a pan fader dialog for the master
 * surface's current track using the container's ratio scale. The new value is ignored, and nothing
 * opens before a track is set.
 */
package com.pelverix.mixingstationlibrary.surface.strip2;

import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.ui.FaderDialog;

final class PanDialogListener implements IntValueListener {

    final MasterSurface owner;

    PanDialogListener(MasterSurface masterSurface) {
        this.owner = masterSurface;
    }

    @Override
    public void onValueChanged(int newValue) {
        if (this.owner.currentChannel != null) {
            new FaderDialog(this.owner.surface.getContext(), "Pan", this.owner.currentChannel.gate.pan, this.owner.mixerState.clips.ratioScale).show();
        }
    }
}
