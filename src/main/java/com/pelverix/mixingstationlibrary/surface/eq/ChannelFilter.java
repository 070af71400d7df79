/*
 * Track filter that accepts a track only when its eq field is set, i.e. the track has an EQ.
 */
package com.pelverix.mixingstationlibrary.surface.eq;

import app.track.TrackFilter;
import app.track.slot.Track;

public final class ChannelFilter implements TrackFilter {
  final EqualizerSurface equalizerSurface;

  public ChannelFilter(EqualizerSurface equalizerSurface) {
    this.equalizerSurface = equalizerSurface;
  }

  @Override public final boolean accepts(Track strip) {
    return strip.eq != null;
  }
}
