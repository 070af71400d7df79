/*
 * Accepts only tracks whose limiter and that limiter's outputLink are both non-null; owner is
 * stored but accepts never reads it.
 */
package com.pelverix.mixingstationlibrary.surface.component.group;

import app.track.TrackFilter;
import app.track.slot.Track;

/**
 * Filter for fader groups
 */
final class FaderGroupFilter implements TrackFilter {

    final FaderGroupSurface owner;

    FaderGroupFilter(FaderGroupSurface faderGroupSurface) {
        this.owner = faderGroupSurface;
    }

    @Override
    public boolean accepts(Track strip) {
        return strip.limiter != null && strip.limiter.outputLink != null;
    }
}
