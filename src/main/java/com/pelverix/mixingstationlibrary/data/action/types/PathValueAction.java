/*
 * A value action that follows the selected channel: it reads the current index from the service's
 * index node, takes that track and resolves its path, ignoring source. onServiceChanged rebinds
 * it, so when ServiceBindListener reports an index change the control moves to the new channel's
 * parameter.
 */
package com.pelverix.mixingstationlibrary.data.action.types;

import app.track.TrackContainer;
import app.track.slot.Track;

import com.pelverix.mixingstationlibrary.data.channel.ChannelState;
import com.pelverix.mixingstationlibrary.data.channel.ParameterTable;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.channel.action.BaseActionSurface;
import com.pelverix.mixingstationlibrary.surface.channel.action.InvertOutputPanel;

/**
 * A action which affects a parameter, using a path, defined on the tracks containing the mixing data
 */
public final class PathValueAction extends ValueAction {

    @Override
    protected final ChannelState resolveValue(final MixService service) {
        final TrackContainer session = service.mixSession;
        // The node's value must be an Integer; it indexes the tracks array directly.
        final int currentChannel = (Integer) service.mixData.indexNode.getValue();
        final Track track = session.tracks[currentChannel];
        final int sofIndex = this.useSoF ? service.mixController.selectedIndex(true) : -1;
        return ParameterTable.parse(track, session, this.path, sofIndex);
    }

    @Override
    public final BaseActionSurface createSurfaceElement(final BaseSurface panel, final MixService service) {
        return new InvertOutputPanel(panel, this);
    }

    @Override
    public final int getType() {
        return 0;
    }

    @Override
    public final void onServiceChanged(MixService session) {
        // Release comes before bind, so the old control is dropped before a new one is made.
        this.resetController();
        this.bind(session);
    }
}
