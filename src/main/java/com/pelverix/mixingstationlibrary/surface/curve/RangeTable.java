/*
 * Gives RangeTableSurface a TickSet whose only content is ten tick values, from -2 down to -20 in
 * steps of 2. Positions and label positions are empty.
 */
package com.pelverix.mixingstationlibrary.surface.curve;

import app.scale.TickSet;

final class RangeTable extends TickSet {
    final RangeTableSurface owner;

    RangeTable(RangeTableSurface curveGraph) {
        this.owner = curveGraph;
    }

    @Override
    public float[] getPositions() {
        return new float[0];
    }

    @Override
    public float[] getTickValues() {
        return new float[]{-2, -4, -6, -8, -10, -12, -14, -16, -18, -20};
    }

    @Override
    public float[] getLabelPositions() {
        return new float[0];
    }
}
