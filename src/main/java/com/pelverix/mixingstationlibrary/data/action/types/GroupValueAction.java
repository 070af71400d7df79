/*
 * A value action whose track comes from the routing's slot at the stored source index, optionally
 * narrowed by the controller's selected SoF index.
 */
package com.pelverix.mixingstationlibrary.data.action.types;

import app.track.TrackContainer;
import app.slots.Slot;
import app.track.slot.Track;

import com.pelverix.mixingstationlibrary.data.channel.ChannelState;
import com.pelverix.mixingstationlibrary.data.channel.ParameterTable;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.channel.action.AffectedBySofSurface;
import com.pelverix.mixingstationlibrary.surface.channel.action.BaseActionSurface;

import java.util.List;

/**
 * Controls a parameter on a group element
 */
public final class GroupValueAction extends ValueAction {
    @Override
    protected final ChannelState resolveValue(final MixService service) {
        List<Slot> slots = service.mixController.getRouting().getSlots();
        // An index past the end, e.g. source 3 with three slots, yields null, and bind then leaves
        // the action without a new control.
        if (this.source >= slots.size()) {
            return null;
        }
        final Slot slot = slots.get(this.source);
        final Track track = slot.device;
        final TrackContainer container = service.mixSession;
        // -1 is passed when useSoF is off; otherwise the controller's selected index is used.
        final int sofIndex = this.useSoF ? service.mixController.selectedIndex(true) : -1;
        return ParameterTable.parse(track, container, this.path, sofIndex);
    }

    @Override
    public final BaseActionSurface createSurfaceElement(final BaseSurface panel, final MixService service) {
        return new AffectedBySofSurface(panel, this);
    }

    @Override
    public final int getType() {
        return 8;
    }


}
