package com.pelverix.mixingstationlibrary.surface.meter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.drag.DragTracker;
import com.pelverix.mixingstationlibrary.surface.gesture.LongPressHandler;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

import app.track.slot.Track;
import app.track.TrackContainer;

/**
 * Base control to create XY based envelopes
 */
public abstract class EnvelopeControl extends BaseWidget implements IntValueListener {

    /**
     * Receives listenerIndex, not the changed value, so one listener can tell several controls
     * apart.
     */
    public IntValueListener listener;
    public int listenerIndex = 0;
    public final GridView config;
    private boolean overFirstHandle = false;
    private boolean overSecondHandle = false;

    /**
     * Absolute pixel positions of the two handles, set by updateCurve and hit-tested in onDown.
     */
    public float handleX, handleY;
    public float endX, endY;
    public float dragStartX;
    public float dragStartY;

    private final DragTracker dragTracker = new DragTracker();
    //The point size of handles
    private float handleRadius;

    private Paint strokePaint = new Paint(ThemePaints.greenPaint);
    public Path curvePath = new Path();
    private final LongPressHandler touchHelper = new LongPressHandler(this, this, null);

    /**
     * @param surface Surface
     * @param labels  Common labels of the axis
     */
    public EnvelopeControl(BaseSurface surface, String[] labels) {
        super(surface, true, true);
        this.strokePaint.setStyle(Paint.Style.STROKE);

        this.config = new GridView(surface, labels);
    }

    @Override
    public void onDetach() {
    }

    /**
     * Draws the grid
     *
     * @param canvas Canvas
     */
    public final void drawGrid(final Canvas canvas) {
        this.config.draw(canvas);
    }

    @Override
    public final void draw(Canvas canvas) {
        // The clip keeps handle circles near the edges from spilling outside the widget.
        canvas.save();
        canvas.clipRect(this.bounds);
        canvas.drawPath(this.curvePath, this.strokePaint);
        canvas.drawCircle(this.handleX, this.handleY, this.handleRadius, this.strokePaint);
        canvas.drawCircle(this.endX, this.endY, this.handleRadius, this.strokePaint);
        canvas.restore();
    }

    @Override
    protected final void onLayoutChanged() {
        // The grid must be laid out first, because the handle radius and onGeometryChanged read
        // its size.
        this.config.layout(this.left, this.top, this.width, this.height);
        this.strokePaint.setStrokeWidth(Dimens.density * 2);
        // One twentieth of the grid width, capped at 14dp. For example, a 200px grid gives a 10px
        // radius.
        this.handleRadius = Math.min(this.config.gridWidth / 20, Dimens.density * 14);
        this.onGeometryChanged();
    }

    /**
     * Called when the geometry of the parent or the instance changed
     */
    protected void onGeometryChanged() {
    }

    /**
     * Updates the current curve
     *
     * @param key     Position of the first handle
     * @param release Release (divides the x distance of the release line and the curve end)
     * @param hold    The hold (control point offset)
     */
    public final void updateCurve(final float key, final float release, final float hold) {
        float maxX = 1.0F;
        float minX = 0.0F;
        final Path path = new Path();
        final float gridLeft = this.config.gridLeft;
        final float gridTop = this.config.gridTop;

        final float gridHeight = this.config.gridHeight; //Grid height in pixel
        final float gridWidth = this.config.gridWidth; //Grid width in pixel

        // x and y both come from key, so the first handle always lies on the diagonal from the
        // bottom-left to the top-right of the grid.
        final float x = this.toPixelX(key) + gridLeft;
        final float y = this.toPixelY(key) + gridTop;
        this.handleX = x;
        this.handleY = y;

        // The curve always starts at the top-right corner of the grid.
        path.moveTo(gridWidth + gridLeft, gridTop);

        if (hold == 0.0F) {
            //Plain line
            path.lineTo(x, y);
        } else {
            // The hold window is key ± hold/4. A bound outside 0..1 keeps its default of 0 or 1,
            // e.g. key 0.9 with hold 1 gives minX 0.65 and maxX 1.
            final float lower = key - 0.25F * hold;
            final float upper = 0.25F * hold + key;
            if (!(lower < 0.0F)) {
                minX = lower;
            }
            if (!(upper > 1.0F)) {
                maxX = upper;
            }
            path.lineTo(this.toPixelX(maxX) + gridLeft, this.toPixelY(maxX) + gridTop);
            final float controlY = this.toPixelY(minX) + gridTop;
            path.quadTo(x + hold, y + hold, x - (controlY - y) / release, controlY);
        }

        //Draw the release line
        final float releaseX = x - (x - gridLeft) / release;
        final float releaseY = gridTop + gridHeight;
        path.lineTo(releaseX, releaseY);
        this.endX = releaseX;
        // Raised by one radius so the end handle sits above the grid's bottom edge.
        this.endY = releaseY - this.handleRadius;

        // The whole path is replaced, so draw only ever sees a finished curve.
        this.curvePath = path;
    }

    /**
     * Converts the given relative value to a pixel X offset in the grid
     *
     * @param x X position
     * @return Pixel
     */
    public final float toPixelX(float x) {
        return this.config.gridWidth * x;
    }

    /**
     * Converts the given relative value to a pixel Y offset in the grid
     *
     * @param y Y position
     * @return Pixel
     */
    public final float toPixelY(float y) {
        // Y is inverted: 1 maps to the grid top and 0 to its bottom. Like toPixelX, it returns an
        // offset that the caller adds to gridTop.
        return (1.0F - y) * this.config.gridHeight;
    }

    /**
     * Called when the first handle has been moved
     *
     * @param x X position
     */
    protected abstract void moveStart(float x);

    @Override
    public final boolean onDown(float x, float y) {
        this.touchHelper.start();

        // Touch coordinates are relative to the widget. They are made absolute to match the handle
        // positions.
        x += this.left;
        y += this.top;
        // The hit box extends two radii on each side of the handle centre.
        float minX = this.handleX - this.handleRadius * 2;
        float maxX = this.handleX + this.handleRadius * 2;
        float minY = this.handleY - this.handleRadius * 2;
        float maxY = this.handleY + this.handleRadius * 2;
        this.overFirstHandle = x <= maxX && x >= minX && y <= maxY && y >= minY;

        minX = this.endX - this.handleRadius * 2;
        maxX = this.endX + this.handleRadius * 2;
        minY = this.endY - this.handleRadius * 2;
        maxY = this.endY + this.handleRadius * 2;
        this.overSecondHandle = x <= maxX && x >= minX && y <= maxY && y >= minY;
        // -1 marks that no drag start has been recorded yet for this touch.
        this.dragStartX = -1;
        this.dragStartY = -1;
        this.dragTracker.reset();
        return true;
    }

    @Override
    public final void onDrag(float x, float y) {
        this.touchHelper.onMove(x, y);
        x += this.left;
        y += this.top;

        // The tracker is fed only until it reports movement. After that, its deltas are added to
        // every position.
        if (!this.dragTracker.moved) {
            this.dragTracker.update(x, y);
        }
        if (this.dragTracker.moved) {
            x += this.dragTracker.deltaX;
            y += this.dragTracker.deltaY;

            if (this.dragStartX == -1) {
                this.dragStartX = x;
            }
            if (this.dragStartY == -1) {
                this.dragStartY = y;
            }

            // If both hit boxes contain the touch, the first handle wins.
            if (this.overFirstHandle) {
                this.moveStart(x);
                //Only cancel if the handle has been grabbed
                this.touchHelper.cancel();
            } else if (this.overSecondHandle) {
                this.moveEnd(x, y);
                //Only cancel if the handle has been grabbed
                this.touchHelper.cancel();
            }
        }
    }

    /**
     * Called when the second handle (the "length" or release time) has been moved
     *
     * @param x X position
     * @param y Y position
     */
    protected abstract void moveEnd(float x, float y);

    @Override
    public final void onUp(float x, float y) {
        this.touchHelper.release();
    }

    /**
     * Called when a source gets set to this widget
     */
    public abstract void bindSources(Track track, TrackContainer container);

    @Override
    public final void onValueChanged(int value) {
        if (this.listener != null) {
            this.listener.onValueChanged(this.listenerIndex);
        }
    }
}
