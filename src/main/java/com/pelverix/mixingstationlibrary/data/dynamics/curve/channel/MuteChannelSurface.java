/*
 * Builds a strip panel whose two top slots are toggle widgets wrapping Mute toggles, and binds it
 * to one input row when a cell format is applied. bindSource wires the fader bank and four cell
 * slots to the row, attaches each toggle to a track's gate switch, and fills the widgets from the
 * row's side and alt buffers.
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
import com.pelverix.mixingstationlibrary.surface.widget.ToggleWidget;

public final class MuteChannelSurface extends StripPanel {

    public MuteChannelSurface(BaseSurface surface) {
        super(surface);

        // The paints are passed in the opposite order to InsertChannelSurface's toggles.
        this.sliderA = new ColoredToggleSurface(surface, "Mute", ThemePaints.maroonPaint, ThemePaints.redPaint2);
        this.sliderB = new ColoredToggleSurface(surface, "Mute", ThemePaints.maroonPaint, ThemePaints.redPaint2);
        this.topLeftSlot = new ToggleWidget(surface, this.sliderA);
        this.topRightSlot = new ToggleWidget(surface, this.sliderB);
    }

    @Override
    public void bindSource(CellFormat format, TrackContainer sources, IntValueListener listener) {
        super.bindSource(format, sources, listener);

        // format.columns selects the input row and the fader bank index, and also fixes which pair
        // of tracks the two toggles below drive.
        int index = format.columns;
        Row row = sources.inputs.rows[index];
        this.faderBank.index = index;
        this.faderBank.bindRow(row.buffer, format.suffixes);
        this.faderBank.listener = listener;
        this.slotA.bindCell(format.cellA);
        this.slotB.bindCell(format.cellB);
        this.slotC.bindCell(format.cellC);
        this.slotD.bindCell(format.cellD);

        // Each row covers two consecutive effect returns, which start where the aux inputs end
        // (auxEnd). For example, auxEnd 40 and index 3 give tracks 46 and 47.
        this.sliderA.attachSource(sources.tracks[sources.options.auxEnd + (index << 1)].gate.on);
        this.sliderB.attachSource(sources.tracks[sources.options.auxEnd + (index << 1) + 1].gate.on);
        // The left widget takes the row's side buffer and the right its alt buffer, both with the
        // format's labels.
        this.topLeftSlot.setModelAndItems(row.sideBuffer, format.labels);
        this.topRightSlot.setModelAndItems(row.altBuffer, format.labels);
    }
}
