/*
 * A filled equalizer graph with no axis labels and no pinch detector, whose touches go to a
 * LongPressHandler instead of dragging handles.
 */
package com.pelverix.mixingstationlibrary.surface.equalizer;

import app.mixer.node.Group;
import app.mixer.node.Mapping;
import app.scale.ScaleSet;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.gesture.LongPressHandler;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

/**
 * Equalizer editor
 */
public final class EqualizerSurface extends EqualizerGraph implements IntValueListener {

    private final LongPressHandler gestureHandler = new LongPressHandler(this, this, null);

    public IntValueListener listener2;
    public int mode = 2;

    /**
     * Initializes the surface
     *
     * @param context Surface Context
     */
    public EqualizerSurface(BaseSurface context) {
        super(context, true, false, false);
    }

    /**
     * Binds with 30 sample points and without pulling values, so each band Unit's reset() runs.
     */
    public final void bindWithDefaults(Group bank, Mapping extraBand, ScaleSet set) {
        super.bind(bank, extraBand, set, 30, false);
    }

    @Override
    public final boolean onDown(float x, float y) {
        gestureHandler.start();
        return true;
    }

    @Override
    public final void onDrag(float x, float y) {
        gestureHandler.onMove(x, y);
    }

    @Override
    public final void onUp(float x, float y) {
        gestureHandler.release();
    }

    /**
     * The value received is ignored; listener2 is told the current mode, 2 unless changed.
     */
    @Override
    public final void onValueChanged(int value) {
        if (listener2 != null) {
            listener2.onValueChanged(mode);
        }
    }
}
