/*
 * Rebuilds the owning compressor curve's geometry on any change; CompressorCurveSurface registers
 * it on both the ratio and the mode values.
 */
package com.pelverix.mixingstationlibrary.data.dynamics.curve;

import app.model.ValueListener;

final class RedrawOnChangeB implements ValueListener {
    final CompressorCurveSurface owner;

    private RedrawOnChangeB(CompressorCurveSurface compressorCurveSurface) {
        this.owner = compressorCurveSurface;
    }

    /**
     * The byte argument is ignored and only reaches the private constructor.
     */
    RedrawOnChangeB(CompressorCurveSurface compressorCurveSurface, byte attachedKnee) {
        this(compressorCurveSurface);
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        this.owner.onGeometryChanged();
    }
}
