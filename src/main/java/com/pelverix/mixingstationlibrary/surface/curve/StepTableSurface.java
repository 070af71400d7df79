/*
 * Level meter without a peak marker that shows one raw entry of a float-array node at StepTable
 * positions. setTable stores the node and index, onDetach clears the node, and refreshLevels does
 * nothing while no node is set.
 */
package com.pelverix.mixingstationlibrary.surface.curve;

import app.model.BaseNode;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.fader.scale.LevelMeterSurface;

public final class StepTableSurface extends LevelMeterSurface {
    /**
     * Index into the table values
     */
    private int index = 0;
    /**
     * Node holding the table
     */
    private BaseNode table;

    /**
     * @param surface surface
     */
    public StepTableSurface(BaseSurface surface) {
        super(surface, null);
        showPeak = false;

        this.setBands(new StepTable(this));
    }

    /**
     * Sets the table
     *
     * @param node  Node
     * @param index Index
     */
    public void setTable(BaseNode node, int index) {
        // A null node is accepted here; refreshLevels then leaves the level as it was.
        this.index = index;
        this.table = node;
    }

    @Override
    public void onDetach() {
        if (this.table != null) {
            this.table = null;
        }
    }

    @Override
    public void refreshLevels() {
        if (this.table != null) {
            float[] value = (float[]) this.table.getValue();
            // Unlike the range and scaled surfaces, the entry becomes the level with no decibel
            // conversion. An index outside the array throws.
            this.level = value[index];
        }
    }
}
