/*
 * Base for surface components that are bound to a grid row and a mix service through configure,
 * given a side and a channel number.
 */
package com.pelverix.mixingstationlibrary.surface.channel2;

import app.grid.Row;

import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;

public abstract class ServiceSurface extends SurfaceComponent {
    public ServiceSurface(BaseSurface baseSurface) {
        super(baseSurface);
    }

    public abstract void configure(Row row, MixService mixService, int side, int channel);
}
