/*
 * Connects screen building to concrete mixer classes by overriding the factory methods of the
 * data.ui SurfaceFactory base. The constructor passes a new TabFactory for the activity to that
 * base. The section builders unpack the session and settings from the given MixService and pass
 * them into the matching section. getService returns a MixerSurfaceFactory, which belongs to the
 * separate console.factory SurfaceFactory type even though the simple name is the same. No method
 * keeps state, so each call builds a new object.
 */
package com.pelverix.mixingstationlibrary.data.factory.mixer;

import app.track.TrackContainer;
import app.track.slot.Track;
import app.settings.AppSettings;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.channelmove.SurfacePanel;
import com.pelverix.mixingstationlibrary.data.ActionState;
import com.pelverix.mixingstationlibrary.data.console.factory.SurfaceFactory;
import com.pelverix.mixingstationlibrary.data.factory.mixer.batch.BatchSurface;
import com.pelverix.mixingstationlibrary.data.dynamics.curve.CompressorCurveSurface;
import com.pelverix.mixingstationlibrary.data.dynamics.curve.GateCurveSurface;
import com.pelverix.mixingstationlibrary.data.channel.input.ChannelInputSection;
import com.pelverix.mixingstationlibrary.data.channel.input.CompressorSection;
import com.pelverix.mixingstationlibrary.data.channel.input.GateSection;
import com.pelverix.mixingstationlibrary.data.channel.input.PhantomLinkSection;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.data.channel.base.HoldSurface;
import com.pelverix.mixingstationlibrary.data.channel.base.LatchSurface;
import com.pelverix.mixingstationlibrary.data.channel.base.PressSurface;
import com.pelverix.mixingstationlibrary.data.channel.base.ReleaseSurface;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.meter.EnvelopeControl;
import com.pelverix.mixingstationlibrary.surface.selector.IndexedItem;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

public final class MixerProvider extends com.pelverix.mixingstationlibrary.data.ui.SurfaceFactory {
    public MixerProvider(final SurfaceActivity activityIn) {
        super(new TabFactory(activityIn));
    }

    @Override
    public final IndexedItem[] createMenuItems() {
        // The ids are 100 to 106, the same values TabFactory.create maps to channel pages:
        // OVERVIEW 100 ChannelOverviewActivity, GATE 101 GatePage, PEQ 102 EqPage, DYN 103
        // TelratixPage, SENDS 104 ChannelPanActivity, MAIN 105 MainPage, CONFIG 106 ConfigPage;
        // CONFIG sits second in the array although its id is highest.
        return new IndexedItem[]{new IndexedItem(0x64, "OVERVIEW"), new IndexedItem(0x6a, "CONFIG"), new IndexedItem(0x65, "GATE"), new IndexedItem(0x66, "PEQ"), new IndexedItem(0x67, "DYN"), new IndexedItem(0x68, "SENDS"), new IndexedItem(105, "MAIN")};
    }

    @Override
    public final SurfaceFactory getService() {
        // A fresh MixerSurfaceFactory per call; it has no fields, so any instance behaves the
        // same.
        return new MixerSurfaceFactory();
    }

    @Override
    public final SurfacePanel create(final BaseSurface raceIn, final Track splitValueSurface, final TrackContainer parentSurfaceId) {
        return new BatchSurface(raceIn, splitValueSurface, parentSurfaceId);
    }

    @Override
    public final LatchSurface createLatchSurface(final BaseSurface menuControl, final IntValueListener combinator) {
        // The listener reaches PhantomLinkSection unchanged; no session or settings are involved
        // here.
        return new PhantomLinkSection(menuControl, combinator);
    }

    @Override
    public final PressSurface createPressSurface(final BaseSurface headerSurface, final MixService remoteAccess) {
        // The session and the settings (for the access lock) of the service are handed on.
        return new ChannelInputSection(headerSurface, remoteAccess.mixSession, remoteAccess.mixConfig);
    }

    @Override
    public final HoldSurface createHoldSurface(final BaseSurface knob, final MixService mixConfig) {
        // Same unpacking as createPressSurface, but the result is the channel.input
        // CompressorSection, not the channel2 class of the same name.
        return new CompressorSection(knob, mixConfig.mixSession, mixConfig.mixConfig);
    }

    @Override
    public final ReleaseSurface createReleaseSurface(final BaseSurface surfaceParent, final MixService mixConfig) {
        final TrackContainer session = mixConfig.mixSession;
        final AppSettings config = mixConfig.mixConfig;
        final ActionState data = mixConfig.mixData;
        // GateSection receives only the session and settings, like the other two section builders.
        return new GateSection(surfaceParent, session, config);
    }

    @Override
    public final EnvelopeControl createLabel(final BaseSurface activity) {
        // Returns the gate envelope curve; createTitle below returns the compressor curve instead.
        return new GateCurveSurface(activity);
    }

    @Override
    public final EnvelopeControl createTitle(final BaseSurface activity) {
        return new CompressorCurveSurface(activity);
    }
}
