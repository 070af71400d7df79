/*
 * Accepts only tracks whose limiter and that limiter's outputLink are both non-null; owner is kept
 * but not used by accepts.
 */
package com.pelverix.mixingstationlibrary.surface.component.group;

import app.track.TrackFilter;
import app.track.slot.Track;

/**
 * Filter for mute groups
 */
final class MuteGroupFilter implements TrackFilter {

    final MuteGroupSurface owner;

    MuteGroupFilter(MuteGroupSurface muteGroupSurface) {
        this.owner = muteGroupSurface;
    }

    @Override
    public boolean accepts(Track strip) {
        return strip.limiter != null && strip.limiter.outputLink != null;
    }
}
