/*
 * Abstract factory that keeps a PanelFactory and declares builders for a channel panel, menu
 * items, labels and titles. It also declares builders for the four touch surface bases in the
 * channel base package. A concrete subclass decides what each one returns.
 */
package com.pelverix.mixingstationlibrary.data.ui;

import app.track.TrackContainer;
import app.track.slot.Track;
import com.pelverix.mixingstationlibrary.activities.channelmove.SurfacePanel;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.data.channel.base.HoldSurface;
import com.pelverix.mixingstationlibrary.data.channel.base.LatchSurface;
import com.pelverix.mixingstationlibrary.data.channel.base.PressSurface;
import com.pelverix.mixingstationlibrary.data.channel.base.ReleaseSurface;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.meter.EnvelopeControl;
import com.pelverix.mixingstationlibrary.surface.selector.IndexedItem;

public abstract class SurfaceFactory {

    public final PanelFactory factory;

    public SurfaceFactory(PanelFactory panelFactory) {
        this.factory = panelFactory;
    }

    public abstract SurfacePanel create(BaseSurface surface, Track track, TrackContainer tc);

    /**
     * Returns the SurfaceFactory from the console factory package, which is a separate class with
     * the same simple name as this one.
     */
    public abstract com.pelverix.mixingstationlibrary.data.console.factory.SurfaceFactory getService();

    public abstract IndexedItem[] createMenuItems();

    public abstract EnvelopeControl createLabel(BaseSurface surface);

    public abstract EnvelopeControl createTitle(BaseSurface surface);

    /**
     * The release, hold and press builders each take a MixService, whereas the latch builder below
     * takes an IntValueListener instead.
     */
    public abstract ReleaseSurface createReleaseSurface(BaseSurface surface, MixService service);

    public abstract HoldSurface createHoldSurface(BaseSurface surface, MixService service);

    public abstract PressSurface createPressSurface(BaseSurface surface, MixService service);

    public abstract LatchSurface createLatchSurface(BaseSurface surface, IntValueListener listener);

}
