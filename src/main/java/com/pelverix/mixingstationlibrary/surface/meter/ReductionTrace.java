/*
 * Fills TraceView's three buffers from the history value mapped through scale. The first buffer
 * gets the inverted clamped position, the sample buffer gets zeroLevel minus the clamped position
 * of meterLevel, and the second buffer gets their sum capped at 1.
 */
package com.pelverix.mixingstationlibrary.surface.meter;

import app.model.ValueHolder;
import app.model.ValueListener;
import app.scale.Scale;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;

/**
 * Gain reduction trace
 */
public final class ReductionTrace extends TraceView implements ValueListener {

    public Scale scale;
    public ValueHolder history;
    public ValueHolder meterLevel;
    public float zeroLevel;

    /**
     * @param surface Surface
     */
    public ReductionTrace(BaseSurface surface) {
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
        // A value at scale position 0.25 gives target 0.75, and positions outside 0..1 are clamped
        // before the inversion.
        final float target = 1 - Scale.clamp01(this.scale.toPosition(((Float) value).floatValue())); //Get current position
        // scale and meterLevel must be set before the first change arrives.
        final float current = this.zeroLevel - Scale.clamp01(this.scale.toPosition(this.meterLevel.value));
        //Add to buffers
        this.firstBuffer.add(target);
        this.sampleBuffer.add(current);
        // With zeroLevel 1 and meterLevel at position 0.5, current is 0.5, so 0.75 plus 0.5 gives
        // 1.25, which is capped to 1.
        this.secondBuffer.add(Math.min(1, target + current));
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
