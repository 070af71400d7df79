/*
 * Builds a strip panel whose two top slots are item pickers, each wrapping an Insert toggle, and
 * binds it to one input row when a cell format is applied. bindSource calls the base binding, then
 * wires the fader bank and four cell slots to the row and loads both pickers.
 */
package com.pelverix.mixingstationlibrary.data.dynamics.curve.channel;

import app.grid.CellFormat;
import app.grid.Row;
import app.track.TrackContainer;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ColoredToggleSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.panels2.StripPanel;
import com.pelverix.mixingstationlibrary.surface.widget.ItemPickerWidget;

public final class InsertChannelSurface extends StripPanel {

    public InsertChannelSurface(BaseSurface surface) {
        super(surface);

        // Both toggles get the same label and paint pair; each picker below wraps one of them.
        this.sliderA = new ColoredToggleSurface(surface, "Insert", ThemePaints.redPaint2, ThemePaints.maroonPaint);
        this.sliderB = new ColoredToggleSurface(surface, "Insert", ThemePaints.redPaint2, ThemePaints.maroonPaint);
        this.topLeftSlot = new ItemPickerWidget(surface, this.sliderA);
        this.topRightSlot = new ItemPickerWidget(surface, this.sliderB);
    }

    @Override
    public void bindSource(CellFormat format, TrackContainer sources, IntValueListener listener) {
        super.bindSource(format, sources, listener);

        // format.columns serves as the row index: it picks the input row and fader bank index and
        // gives the pickers numbers 1 + 2 * index and 2 + 2 * index, so index 3 gives 7 and 8; the
        // final load flag is true only for index 4.
        int index = format.columns;
        Row row = sources.inputs.rows[index];
        this.faderBank.index = index;
        this.faderBank.bindRow(row.buffer, format.suffixes);
        this.faderBank.listener = listener;
        this.slotA.bindCell(format.cellA);
        this.slotB.bindCell(format.cellB);
        this.slotC.bindCell(format.cellC);
        this.slotD.bindCell(format.cellD);

        ((ItemPickerWidget) this.topLeftSlot).load(sources, format.labels, 1 + (index << 1), index == 4);
        ((ItemPickerWidget) this.topRightSlot).load(sources, format.labels, 2 + (index << 1), index == 4);
    }
}
