/*
 * Fills TraceView's three buffers from the history value. Each change adds the level, the
 * meterLevel value and their sum, each divided by -60 and capped at 1.
 */
package com.pelverix.mixingstationlibrary.surface.meter;

import app.model.ValueHolder;
import app.model.ValueListener;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;

/**
 * Level trace
 */
public final class LevelTrace extends TraceView implements ValueListener {

    public ValueHolder history, meterLevel;

    /**
     * @param surface Surface
     */
    public LevelTrace(BaseSurface surface) {
        super(surface);
    }

    @Override
    public final void onDetach() {
        if (this.history != null) {
            this.history.clearListener();
            this.history = null;
        }
    }

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        float level = ((Float) value).floatValue();
        //Add to buffers
        this.firstBuffer.add(Math.min(1, level / (-60)));
        // meterLevel must be set before the first change arrives. For example, a level of -30
        // gives 0.5, and -90 gives 1.5, which is capped to 1.
        float gain = this.meterLevel.value;
        this.sampleBuffer.add(Math.min(1, gain / (-60)));
        this.secondBuffer.add(Math.min(1, (gain + level) / (-60)));
    }

    @Override
    public final boolean onDown(float x, float y) {
        return false;
    }

    @Override
    public final void onDrag(float x, float y) {
    }

    @Override
    public final void onUp(float x, float y) {
    }
}
