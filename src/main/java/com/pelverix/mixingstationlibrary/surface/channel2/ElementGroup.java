/*
 * Holds a list of strip panels and passes update, draw and touch to each of them in order.
 * populate rebuilds that list from a track's input rows, while subclasses decide where each panel
 * goes in layout.
 */
package com.pelverix.mixingstationlibrary.surface.channel2;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.data.console.factory.SurfaceFactory;
import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.panels2.StripPanel;

import app.track.TrackContainer;
import app.grid.RowBuffer;

import java.util.ArrayList;
import java.util.List;

public abstract class ElementGroup extends SurfaceComponent {
    /**
     * Holds StripPanel instances only, because populate is the one place that adds to it, so the
     * loops below can cast it.
     */
    protected final List elements = new ArrayList();

    public ElementGroup(BaseSurface surface) {
        super(surface);
    }

    /**
     * Clears the list first, so calling it again replaces the panels instead of adding to them. It
     * builds one panel per entry in the track's input rows and binds each to that row's cell
     * format, the track and the listener.
     */
    public final void populate(SurfaceFactory factory, TrackContainer track, IntValueListener listener) {
        this.elements.clear();
        RowBuffer rowBuffer = track.inputs;
        for (int i = 0; i < rowBuffer.rows.length; i++) {
            StripPanel panel = factory.createPanel(i, this.surface);
            panel.bindSource(rowBuffer.createCellFormat(i, track), track, listener);
            this.elements.add(panel);
        }
    }

    @Override
    public final void update() {
        for (StripPanel stripPanel : (List<StripPanel>) this.elements) {
            stripPanel.onDetach();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        for (StripPanel stripPanel : (List<StripPanel>) this.elements) {
            stripPanel.draw(canvas);
        }
    }

    @Override
    public final boolean onTouch2(MotionEvent motionEvent) {
        for (StripPanel stripPanel : (List<StripPanel>) this.elements) {
            stripPanel.onTouchEvent(motionEvent);
        }
        // Every panel receives the event and false is returned, so the group never reports it as
        // consumed.
        return false;
    }

}
