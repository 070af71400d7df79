/*
 * TickSet for ScaledTableSurface with a single position at 0 and eight tick values from -2 to -18,
 * whose spacing widens from 2 to 3 after -12. It also has twelve label positions from -21 to -54
 * in steps of 3.
 */
package com.pelverix.mixingstationlibrary.surface.curve;

import app.scale.TickSet;

final class ScaledTable extends TickSet {
    final ScaledTableSurface owner;

    ScaledTable(ScaledTableSurface curveGraph) {
        this.owner = curveGraph;
    }

    @Override
    public float[] getPositions() {
        return new float[]{0};
    }

    @Override
    public float[] getTickValues() {
        return new float[]{-2, -4, -6, -8, -10, -12, -15, -18};
    }

    @Override
    public float[] getLabelPositions() {
        return new float[]{-21, -24, -27, -30, -33, -36, -39, -42, -45, -48, -51, -54};
    }
}
