/*
 * Supplies a TickSet with ten fixed negative positions and no tick values or label positions. Each
 * call builds a new array.
 */
package com.pelverix.mixingstationlibrary.surface.curve;

import app.scale.TickSet;

final class CurveTable extends TickSet {

    @Override
    public float[] getPositions() {
        return new float[]{-0.270f, -0.350f, -0.560f, -0.769f, -0.9615f, -1.1538f, -1.34615f, -1.53846f, -1.7307f, -1.853f};
    }

    @Override
    public float[] getTickValues() {
        return new float[0];
    }

    @Override
    public float[] getLabelPositions() {
        return new float[0];
    }
}
