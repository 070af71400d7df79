package com.pelverix.mixingstationlibrary.data.channel.base;

import app.track.TrackContainer;
import app.track.slot.Track;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

/**
 * Control surface that consumes the touch down event
 */
public abstract class LatchSurface extends BaseWidget {

    public LatchSurface(BaseSurface surface) {
        super(surface, true, false);
    }

    /**
     * Binds the surface to the given channel
     *
     * @param track Channel model
     */
    public abstract void bind(Track track, TrackContainer state);

    /**
     * Always consumes the down event, unlike the press, hold and release surfaces; handlers are
     * final, so subclasses only implement bind.
     */
    @Override
    public final boolean onDown(float x, float y) {
        return true;
    }

    @Override
    public final void onUp(float x, float y) {

    }

    @Override
    public final void onDrag(float x, float y) {

    }
}
