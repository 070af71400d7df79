/*
 * TickSet for StepTableSurface that holds only positions, with no tick values or label positions.
 */
package com.pelverix.mixingstationlibrary.surface.curve;

import app.scale.TickSet;

final class StepTable extends TickSet {
    final StepTableSurface owner;

    StepTable(StepTableSurface curveGraph) {
        this.owner = curveGraph;
    }

    @Override
    public float[] getPositions() {
        // Eighteen positions rising in order from the first entry to the last. Each call allocates
        // a new array.
        return new float[]{0.0025906735f, 0.010362694f, 0.015544041f, 0.020725388f, 0.025906736f, 0.031088082f, 0.03626943f, 0.041450776f, 0.046632126f, 0.051813472f, 0.05699482f, 0.062176164f, 0.06735751f, 0.07253886f, 0.07772021f, 0.08290155f, 0.0880829f, 0.09326425f};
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
