/*
 * A value action whose track is picked by its stored source index rather than by the current
 * selection, then resolved through ParameterTable with its path.
 */
package com.pelverix.mixingstationlibrary.data.action.types;

import app.track.TrackContainer;
import app.track.slot.Track;

import com.pelverix.mixingstationlibrary.data.channel.ChannelState;
import com.pelverix.mixingstationlibrary.data.channel.ParameterTable;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.channel.action.BaseActionSurface;
import com.pelverix.mixingstationlibrary.surface.channel.action.GroupChannelSurface;

/**
 * A action which affects a specific channel
 */
public final class ChannelValueAction extends ValueAction {
    @Override
    protected final ChannelState resolveValue(final MixService session) {
        final TrackContainer container = session.mixSession;
        final Track track = container.tracks[this.source];
        // Passes -1 as the last argument, the value the other value actions pass when useSoF is
        // off, so useSoF has no effect here.
        return ParameterTable.parse(track, container, this.path, -1);
    }

    @Override
    public final BaseActionSurface createSurfaceElement(final BaseSurface panel, final MixService session) {
        return new GroupChannelSurface(panel, this, session.mixSession.tracks);
    }

    @Override
    public final int getType() {
        return 9;
    }

}
