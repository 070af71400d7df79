/*
 * Abstract widget base that leaves subclasses just bind to implement, binding them to a track and
 * its container; the touch callbacks are sealed.
 */
package com.pelverix.mixingstationlibrary.data.channel.base;

import app.track.TrackContainer;
import app.track.slot.Track;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

public abstract class PressSurface extends BaseWidget {

    public PressSurface(BaseSurface surface) {
        super(surface, true, false);
    }

    /**
     * Binds the surface to the given channel
     *
     * @param track Channel model
     */
    public abstract void bind(Track track, TrackContainer state);

    /**
     * Final and always false, so subclasses cannot take over the down event; onUp and onDrag below
     * are final no-ops as well.
     */
    @Override
    public final boolean onDown(float x, float y) {
        return false;
    }

    @Override
    public final void onUp(float x, float y) {

    }

    @Override
    public final void onDrag(float x, float y) {

    }
}
