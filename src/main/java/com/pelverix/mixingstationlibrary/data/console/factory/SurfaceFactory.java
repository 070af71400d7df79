/*
 * Declares two creation hooks, which MixerSurfaceFactory implements: one turns a grid Row into a
 * ServiceSurface under a parent, the other builds a StripPanel for a channel index.
 */
package com.pelverix.mixingstationlibrary.data.console.factory;

import app.grid.Row;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.channel2.ServiceSurface;
import com.pelverix.mixingstationlibrary.surface.panels2.StripPanel;

/**
 * Generates surface panels
 */
public abstract class SurfaceFactory {
    public abstract ServiceSurface createSurface(Row surface, BaseSurface surfaceParent);

    public abstract StripPanel createPanel(int channelIndex, BaseSurface surfaceParent);
}
