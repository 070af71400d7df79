/*
 * Bar meter on CurveTable ticks that shows one raw entry of a float-array node. Callers set the
 * public table and index fields. updateValue copies value[index] into currentValue and needs a
 * non-null table, which onDetach clears.
 */
package com.pelverix.mixingstationlibrary.surface.curve;

import app.model.BaseNode;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.meter.BarMeter;

public final class TableValueSurface extends BarMeter {
    /**
     * Index into the table values
     */
    public int index = 0;
    /**
     * Node holding the table
     */
    public BaseNode table;

    /**
     * @param surface surface
     */
    public TableValueSurface(BaseSurface surface) {
        super(surface, new CurveTable());
    }

    @Override
    public void onDetach() {
        if (this.table != null) {
            this.table = null;
        }
    }

    @Override
    public void updateValue() {
        float[] value = (float[]) this.table.getValue();
        currentValue = value[index];
    }

}
