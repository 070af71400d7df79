/*
 * Level meter without a peak marker that shows one entry of a float-array node in decibels, using
 * ScaledTable ticks. Callers set the public table and index fields directly. onDetach drops the
 * node, so refreshLevels needs table set again first.
 */
package com.pelverix.mixingstationlibrary.surface.curve;

import a.a.b.a.a.b.o.parameter.DecibelScale;
import app.model.BaseNode;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.fader.scale.LevelMeterSurface;

public final class ScaledTableSurface extends LevelMeterSurface {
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
    public ScaledTableSurface(BaseSurface surface) {
        super(surface, null);
        showPeak = false;

        this.setBands(new ScaledTable(this));
    }

    @Override
    public void onDetach() {
        if (this.table != null) {
            this.table = null;
        }
    }

    @Override
    public void refreshLevels() {
        float[] value = (float[]) this.table.getValue();
        this.level = DecibelScale.toDecibels(value[index]);
    }
}
