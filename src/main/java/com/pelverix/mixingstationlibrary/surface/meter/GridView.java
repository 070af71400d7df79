/*
 * Draws the background grid of an envelope. On layout it insets the area by one density unit on
 * each side and builds one path of evenly spaced vertical and horizontal lines. On draw it fills
 * the whole bounds dark, then strokes that path. The labels only set how many lines there are, and
 * their text is not drawn. EnvelopeControl lays this grid out with its own bounds and reads the
 * grid fields to place its curve and handles.
 */
package com.pelverix.mixingstationlibrary.surface.meter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

/**
 * Background grid of an envelope
 */
public final class GridView extends BaseWidget {

    /**
     * The inner grid rectangle in pixels, set only once onLayoutChanged has run.
     */
    public float gridLeft, gridTop, gridHeight, gridWidth;
    private Paint gridPaint = new Paint(ThemePaints.dimPaint);
    private final String[] labels;
    private Path gridPath;

    /**
     * @param surface Surface
     * @param labels  Common labels
     */
    public GridView(BaseSurface surface, String[] labels) {
        super(surface, false, false);
        this.labels = labels;
        this.gridPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void onDetach() {
    }

    @Override
    protected final void onLayoutChanged() {
        final float spacing = Dimens.density;

        this.gridPaint.setStrokeWidth(Dimens.density * 1.4f);
        this.gridLeft = this.left + spacing;
        this.gridTop = this.top + spacing;
        this.gridHeight = this.height - spacing * 2;
        this.gridWidth = this.width - spacing * 2;

        float x;
        float y;

        // With n labels there are n lines each way and n-1 gaps. For example, five labels and a
        // 400 px grid width give xSplit 100, so lines fall at 0, 100, 200, 300 and 400 px from
        // gridLeft, the last one on the right edge.
        final Path path = new Path();
        //Draw grid
        final float xSplit = this.gridWidth / (this.labels.length - 1);
        final float ySplit = this.gridHeight / (this.labels.length - 1);

        x = this.gridLeft;
        for (String ignore : this.labels) {
            path.moveTo(x, this.gridTop);
            path.lineTo(x, this.gridTop + this.gridHeight);
            x += xSplit;
        }

        y = this.gridTop;
        for (String ignore : this.labels) {
            path.moveTo(this.gridLeft, y);
            path.lineTo(this.gridLeft + this.gridWidth, y);
            y += ySplit;
        }

        this.gridPath = path;
    }

    @Override
    public final void draw(Canvas canvas) {
        // This needs gridPath from onLayoutChanged, and the dark fill also covers the inset margin
        // around the grid.
        canvas.drawRect(this.left, this.top, this.left + this.width, this.top + this.height, ThemePaints.darkPaint);
        canvas.drawPath(this.gridPath, this.gridPaint);
    }

    @Override
    public final boolean onDown(float x, float y) {
        return false;
    }

    @Override
    public final void onDrag(float x, float y) {
    }

    @Override
    public final void onUp(float x, float y) {
    }
}
