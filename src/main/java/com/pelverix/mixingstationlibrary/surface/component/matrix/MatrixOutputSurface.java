/*
 * Edits one output Layer. A name row holds a label and a ValueSurface titled with the layer's
 * name, which reports through titleListener with index 0. Below it, a ReorderableSurface holds one
 * ChannelStripSurface2 per slot of the layer. This component is the reorder surface's
 * MoveListener, so a move there reaches onMove, which reorders the slots in model. Strip selection
 * goes to stripListener. outputs and reorderable.items receive the same strips in the same order.
 */
package com.pelverix.mixingstationlibrary.surface.component.matrix;

import app.track.TrackContainer;
import app.layer.Layer;
import app.settings.AppSettings;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.listener.MoveListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.channel3.reorder.ReorderableSurface;
import com.pelverix.mixingstationlibrary.surface.strip2.ChannelStripSurface2;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import com.pelverix.mixingstationlibrary.surface.control2.ValueSurface;

/**
 * Surface that allows the user to
 * edit an output of the matrix model.
 * E.g. editing/assigning channels
 */
public final class MatrixOutputSurface extends SurfaceComponent implements MoveListener {

    /**
     * Raw list whose elements are always ChannelStripSurface2, which update relies on when it
     * casts them.
     */
    public List outputs = new ArrayList();

    // Audio output model
    public Layer model;
    private ReorderableSurface reorderable;

    private TextLabel nameLabel;
    private ValueSurface titleSurface;

    // Constructor //

    public MatrixOutputSurface(BaseSurface surface, AppSettings settings, Layer outputModel, TrackContainer tracks, IndexListener stripListener, IntValueListener titleListener) {
        super(surface);
        this.model = outputModel;
        this.reorderable = new ReorderableSurface(surface, this);
        this.reorderable.selectionListener = stripListener;
        // One strip per slot, each highlighted and outlined. The slot object itself is not passed
        // to the strip.
        for (Object object : outputModel.getSlots()) {
            ChannelStripSurface2 strip;
            strip = new ChannelStripSurface2(surface, settings, tracks);
            strip.highlighted = true;
            strip.outlined = true;
            this.outputs.add(strip);
            // The same instance goes into both lists, so detaching the entries of outputs in
            // update reaches the strips the reorder surface shows.
            this.reorderable.items.add(strip);
        }
        this.nameLabel = new TextLabel(surface, "Name:");
        this.titleSurface = new ValueSurface(surface, outputModel.getName(), 0);
        this.titleSurface.listener = titleListener;
    }

    @Override
    public void update() {
        // Only the strips are detached here; the title surface and the reorder surface are not.
        for (Object output : this.outputs) {
            ((ChannelStripSurface2) output).onDetach();
        }
    }

    @Override
    public void layout() {
        float x = Dimens.padding, y = Dimens.padding;
        this.nameLabel.layout(x, y, Dimens.stripWidth, Dimens.stripHeight);
        x += Dimens.stripWidth;
        this.titleSurface.layout(x, y, Dimens.stripWidth, Dimens.stripHeight);
        y += Dimens.stripHeight + Dimens.padding;
        // The reorder surface spans the full width from just below the name row down to the
        // bottom.
        this.reorderable.layout(0, y, this.width, this.height - y);
    }

    @Override
    public void draw(Canvas canvas) {
        this.nameLabel.draw(canvas);
        this.titleSurface.draw(canvas);
        this.reorderable.draw(canvas);
    }

    @Override
    public boolean onTouch2(MotionEvent motionEvent) {
        this.titleSurface.onTouchEvent(motionEvent);
        this.reorderable.onTouchEvent(motionEvent);
        return false;
    }

    @Override
    public void onMove(int index, int newIndex) {
        // A drop at its starting position, such as 3 to 3, never reaches model.move.
        if (index != newIndex) {
            this.model.move(index, newIndex);
        }
    }
}
