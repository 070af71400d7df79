package com.pelverix.mixingstationlibrary.surface.component.control.mapping;

import com.pelverix.mixingstationlibrary.midi.MidiControl;
import com.pelverix.mixingstationlibrary.usb.DeviceRegistry;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;

/**
 * Base class for showing midi mapping information
 */
public abstract class MappingSurface extends SurfaceComponent {

    /**
     * Only passes the base surface up. Subclass field initializers can use this.surface because
     * they run after this constructor returns.
     */
    public MappingSurface(BaseSurface baseSurface) {
        super(baseSurface);
    }

    /**
     * Binds the surface to the given control
     *
     * @param midiControl    Midi mapping object
     * @param deviceRegistry Device registry
     */
    public abstract void bind(MidiControl midiControl, DeviceRegistry deviceRegistry);
}
