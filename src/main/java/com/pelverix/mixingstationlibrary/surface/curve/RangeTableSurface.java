/*
 * Shows one entry of a float-array node as a level meter without a peak marker, converting the
 * entry to decibels on each refresh and using RangeTable ticks. setTable picks the node and index
 * and switches visibility. refreshLevels needs a table from an earlier non-null setTable call, or
 * it throws.
 */
package com.pelverix.mixingstationlibrary.surface.curve;

import a.a.b.a.a.b.o.parameter.DecibelScale;
import app.model.BaseNode;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.fader.scale.LevelMeterSurface;

public final class RangeTableSurface extends LevelMeterSurface {
    /**
     * Index into the table values
     */
    private int index;
    /**
     * Node holding the table
     */
    private BaseNode table;

    /**
     * @param surface surface
     */
    public RangeTableSurface(BaseSurface surface) {
        super(surface, null);
        showPeak = false;

        this.setBands(new RangeTable(this));
    }

    /**
     * Sets the table
     *
     * @param node  Node
     * @param index Index
     */
    public void setTable(BaseNode node, int index) {
        if (node != null) {
            visible = true;
            this.index = index;
            this.table = node;
        } else {
            // A null node only hides the meter; the previous table and index stay stored.
            visible = false;
        }
    }

    @Override
    public void refreshLevels() {
        float[] value = (float[]) this.table.getValue();
        // The index must be inside the node's array, or this throws.
        this.level = DecibelScale.toDecibels(value[index]);
    }
}
