/*
 * Chooses a mute group for a MeterGroupAction from a one-column grid of "Mutegroup 1" up to the
 * console's sendCount(), and stores the zero-based index in meterGroup on detach.
 */
package com.pelverix.mixingstationlibrary.surface.channel.action;

import app.track.TrackContainer;
import app.model.BaseNode;

import com.pelverix.mixingstationlibrary.data.action.types.MeterGroupAction;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;

/**
 * Allows to select a mutegroup
 */
public final class MutegroupSurface extends BaseActionSurface {

    private final BaseNode muteGroupIndex;

    /**
     * Constructor
     */
    public MutegroupSurface(BaseSurface surface, MeterGroupAction action, TrackContainer console) {
        super(surface, action, 1, new String[]{"Mutegroup"});

        this.muteGroupIndex = BaseNode.create(0);
        this.muteGroupIndex.setValue(action.meterGroup, this);

        this.actionGrid.setMeterValue(0, this.muteGroupIndex);

        // A count of 0 gives an empty list. Indices are stored zero-based, so "Mutegroup 2" is
        // saved as 1.
        int count = console.sendCount();
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = "Mutegroup " + (i + 1);
        }

        this.actionGrid.setMeterItems(0, names);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        ((MeterGroupAction) this.channelData).meterGroup = (Integer) this.muteGroupIndex.getValue();
    }
}
