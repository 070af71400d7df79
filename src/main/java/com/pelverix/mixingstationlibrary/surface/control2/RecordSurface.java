/*
 * A button that adds or removes a slot for the channel number held in value. onValueChanged
 * replaces ValueSurface's forwarding. If no slot exists, it adds one from SlotFactory when the
 * layer has room, and otherwise shows a limit toast; if a slot exists, it removes it. slotManager
 * and trackContainer must be set before the first refresh or click.
 */
package com.pelverix.mixingstationlibrary.surface.control2;

import app.track.TrackContainer;
import app.layer.Layer;
import app.slots.SlotFactory;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;

/**
 * Record button
 */
public final class RecordSurface extends ValueSurface {

    public Layer slotManager;
    public TrackContainer trackContainer;

    public RecordSurface(BaseSurface surface) {
        super(surface, "", 0);
        this.listener = this;
    }

    public final void refreshState() {
        // Lit exactly when the layer holds a slot for this channel.
        setActive(this.slotManager.getSlot(this.value) != null);
    }

    @Override
    public void onValueChanged(int channelId) {
        // The channelId argument is not used; the surface's own value picks the slot.
        if (this.slotManager.getSlot(this.value) == null) {
            // Check limits
            if (this.slotManager.canAddSlot()) {
                this.slotManager.addSlot(SlotFactory.createSlot(this.value, this.trackContainer));
                refreshState();
                invalidate();
            } else {
                DialogHelper.showChannelLimitToast(surface.getContext());
            }
        } else {
            this.slotManager.removeSlot(this.value);
            refreshState();
            invalidate();
        }
    }
}
