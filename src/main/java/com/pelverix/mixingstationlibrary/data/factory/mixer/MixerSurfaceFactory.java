/*
 * Picks an editor surface for a preset or effect row by testing the row's runtime type, and picks
 * a strip panel class by channel index. MixerProvider.getService hands out instances of this
 * class. Neither method keeps state, so each call builds a new surface or panel under the given
 * parent.
 */
package com.pelverix.mixingstationlibrary.data.factory.mixer;

import app.effect.preset.ChannelPreset;
import app.effect.preset.Combinator;
import app.effect.preset.DualCombinator;
import app.effect.preset.DualDeEsser;
import app.effect.preset.PrecisionLimiterParams;
import app.effect.preset.SoundMaxerParams;
import app.effect.preset.StereoDeEsserParams;
import app.effect.preset.WaveDesigner;
import app.grid.Row;

import com.pelverix.mixingstationlibrary.data.console.factory.SurfaceFactory;
import com.pelverix.mixingstationlibrary.data.dynamics.curve.channel.InsertChannelSurface;
import com.pelverix.mixingstationlibrary.data.dynamics.curve.channel.MuteChannelSurface;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.channel2.ChannelSurface;
import com.pelverix.mixingstationlibrary.surface.channel2.ChannelSurface2;
import com.pelverix.mixingstationlibrary.surface.channel2.CompressorSection;
import com.pelverix.mixingstationlibrary.surface.channel2.MidSideSurface;
import com.pelverix.mixingstationlibrary.surface.channel2.ServiceSurface;
import com.pelverix.mixingstationlibrary.surface.channel2.GateSection;
import com.pelverix.mixingstationlibrary.surface.channel2.TransientSection;
import com.pelverix.mixingstationlibrary.surface.panels2.StripPanel;

public final class MixerSurfaceFactory extends SurfaceFactory {
    @Override
    public final ServiceSurface createSurface(final Row surface, final BaseSurface surfaceParent) {
        Object obj = null;
        // ChannelPreset is tested first, so a row that also matches one of the effect types below
        // still gets a ChannelSurface.
        if (surface instanceof ChannelPreset) {
            obj = new ChannelSurface(surfaceParent);
        } else {
            // The chain is checked top to bottom and the first match wins; both de-esser types
            // share MidSideSurface and both combinator types share ChannelSurface2. A row of any
            // other type, or a null row, fails every instanceof test and yields null.
            obj = surface instanceof DualDeEsser || surface instanceof StereoDeEsserParams ? new MidSideSurface(surfaceParent)
                    : surface instanceof Combinator || surface instanceof DualCombinator ? new ChannelSurface2(surfaceParent)
                    : surface instanceof PrecisionLimiterParams ? new CompressorSection(surfaceParent)
                    : surface instanceof WaveDesigner ? new TransientSection(surfaceParent)
                    : surface instanceof SoundMaxerParams ? new GateSection(surfaceParent)
                    : null;
        }
        return (ServiceSurface) obj;
    }

    @Override
    public final StripPanel createPanel(final int channelIndex, final BaseSurface surfaceParent) {
        // Indices below 4, negative ones included, get a MuteChannelSurface, and 4 and above get
        // an InsertChannelSurface: index 3 gives a mute panel, index 4 an insert panel.
        return channelIndex < 4 ? new MuteChannelSurface(surfaceParent) : new InsertChannelSurface(surfaceParent);
    }
}
