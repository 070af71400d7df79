/*
 * Shows one RecordSurface per track inside a vertical scroll surface, and registers each row with
 * a FlowLayout as well. layout configures the flow with strip size and padding, flows the rows
 * across the full width, then lays out the scroll surface over the whole component. onTouch2
 * passes events to the scroll surface. Because this component is that surface's pointer handler,
 * the TouchListener method onTouch forwards events to every row.
 */
package com.pelverix.mixingstationlibrary.surface.component.matrix;

import app.track.TrackContainer;
import app.ui.layout.FlowLayout;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.listener.TouchListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.scroll.VerticalScrollSurface;
import com.pelverix.mixingstationlibrary.surface.control2.RecordSurface;

/**
 * Displays all channel states in a matrix view.
 */
public final class MatrixSurface extends SurfaceComponent implements TouchListener {

    private FlowLayout flowLayout = new FlowLayout();

    private final VerticalScrollSurface layout;
    public RecordSurface[] rows;

    // Constructor //

    public MatrixSurface(BaseSurface surface, TrackContainer tracks) {
        super(surface);
        this.layout = new VerticalScrollSurface(surface);
        // Makes this component the scroll surface's pointer handler; onTouch below is the
        // TouchListener callback it holds.
        this.layout.pointerHandler = this;
        // The row count equals the track count, and rows[i] is built in track order.
        this.rows = new RecordSurface[tracks.tracks.length];

        for (int i = 0; i < this.rows.length; i++) {
            RecordSurface recordSurface = new RecordSurface(surface);
            this.layout.addChild(recordSurface);
            this.flowLayout.addItem(recordSurface);
            rows[i] = recordSurface;
        }
    }

    @Override
    public void update() {
        this.layout.onDetach();
    }

    @Override
    public void layout() {
        // Reconfigured on every layout, so the current Dimens values are applied each time.
        this.flowLayout.configure(Dimens.stripWidth, Dimens.stripHeight, Dimens.padding);
        // The flow receives only a width, so how many rows the items wrap into depends on how many
        // fit across.
        this.flowLayout.layout(0, 0, width);
        this.layout.layout(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        this.layout.draw(canvas);
    }

    @Override
    public boolean onTouch2(MotionEvent motionEvent) {
        this.layout.onTouchEvent(motionEvent);
        return false;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Each row receives the event; rows are not filtered by position here.
        for (RecordSurface row : this.rows) {
            row.onTouchEvent(motionEvent);
        }
    }
}
