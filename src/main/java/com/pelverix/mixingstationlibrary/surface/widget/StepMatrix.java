/*
 * Draws a grid of 40 track rows by 32 numbered columns plus a zero column. A red dot in each row
 * marks that track's integer input value, and a tap in a cell sets that value. Columns are shifted
 * by offset, so a value v appears in column v - offset, while 0 always appears in column 0. Both
 * draw and onDetach lock on the TrackContainer. A tap counts only when down and up land in the
 * same cell.
 */
package com.pelverix.mixingstationlibrary.surface.widget;

import app.model.ValueListener;
import app.track.TrackContainer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;

/**
 * Pad to control an array of tracks linked to integer.
 */
public final class StepMatrix extends BaseWidget implements ValueListener {
    private Paint labelPaint;
    private Paint gridPaint;
    private int touchColumn;
    private int touchRow;
    public TrackContainer matrix;
    private float cellSize;
    private float gridLeft;
    private float textBaseline;
    private int offset;

    public StepMatrix(BaseSurface parent) {
        super(parent, true, false);
        this.labelPaint = new Paint(ThemePaints.textPaint);
        this.gridPaint = new Paint(ThemePaints.dimPaint);
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public final void onDetach() {
        if (matrix != null) {
            // Unregisters from every int value and the selection node. It then clears matrix under
            // its lock, so a draw already holding the lock finishes first.
            int count = matrix.mixer.intValues.length;
            for (int i = 0; i < count; i++) {
                matrix.mixer.intValues[i].removeListener(this);
            }
            matrix.mixer.selected.removeListener(this);

            synchronized (this.matrix) {
                this.matrix = null;
            }
        }
    }

    /**
     * A bound value changed
     */
    @Override
    public final void onChange(Object value, Object sender, Object node) {
        invalidate();
    }

    @Override
    public final void layout(float l, float t, float r, float b) {
        this.gridPaint.setStrokeWidth(Dimens.strokeWidth * 2);
        // First guess of the cell size; it is used only to size the label text.
        cellSize = r / 33f;
        this.labelPaint.setTextSize(cellSize * 0.45f);
        this.textBaseline = cellSize * 0.25f;
        // Measures the width of the label column from a fixed sample string at that text size.
        this.gridLeft = this.labelPaint.measureText("123123123212");

        // Fits the 33 columns (0 to 32) into the width that is left after the label column.
        cellSize = (r - this.gridLeft) / 33f;

        // Ignores the caller's bottom: the height becomes 40 rows plus one stroke width for the
        // last grid line.
        super.layout(l, t, r, cellSize * 40 + this.gridPaint.getStrokeWidth());
    }

    /**
     * All sizing is done in layout, so nothing is recomputed here.
     */
    @Override
    protected final void onLayoutChanged() {
    }

    public final void setOffset(int offset) {
        this.offset = offset;
        invalidate();
    }

    @Override
    public final void draw(Canvas canvas) {
        TrackContainer matrix = this.matrix;
        // Copying to a local keeps the lock object fixed. The check inside the lock catches an
        // onDetach that ran before the lock was taken.
        if (!visible || matrix == null) {
            return;
        }

        synchronized (matrix) {
            if (this.matrix == null) {
                return;
            }
            // highlighted vertical areas
            for (int x = 1; x <= 32; x += 8) {
                if (x == 9 || x == 25) {
                    canvas.drawRect(gridLeft + cellSize * x, top, gridLeft + cellSize * (x + 8), top + this.height, ThemePaints.blueSlatePaint);
                } else {
                    canvas.drawRect(gridLeft + cellSize * x, top, gridLeft + cellSize * (x + 8), top + this.height, ThemePaints.navyPaint);
                }
            }

            // vertical lines
            for (int x = 0; x < 33; x++) {
                canvas.drawLine(gridLeft + cellSize * x, top, gridLeft + cellSize * x, top + this.height, this.gridPaint);
            }

            // horizontal lines
            for (int y = 1; y <= 40; y++) {
                float ty = top + cellSize * y;
                canvas.drawLine(0, ty, this.width, ty, this.gridPaint);
            }

            // values
            for (int i = 0; i < 40; i++) {
                // A non-zero value is drawn only if it is still above 0 after subtracting offset.
                // For example, offset 8 and value 10 give column 2, while value 8 is not drawn. A
                // value of 0 is always drawn in column 0.
                int value = (int) matrix.tracks[i].source.inputPort.getValue();
                float cx;

                if (value != 0) {
                    value -= offset;
                    if (value > 0) {
                        cx = gridLeft + value * cellSize + cellSize * 0.5f;

                        // Skips dots whose centre falls outside the widget, such as values beyond
                        // the visible columns.
                        if (cx > 0 && cx < this.width) {
                            canvas.drawCircle(cx, top + cellSize * i + cellSize * 0.5f, cellSize * 0.4f, ThemePaints.redPaint);
                        }
                    }
                } else {
                    cx = gridLeft + value * cellSize + cellSize * 0.5f;

                    if (cx > 0 && cx < this.width) {
                        canvas.drawCircle(cx, top + cellSize * i + cellSize * 0.5f, cellSize * 0.4f, ThemePaints.redPaint);
                    }
                }

                // labelPaint is centre-aligned, so the name is centred in the label column.
                // textBaseline * 2 puts the baseline half a cell below the top of the row.
                canvas.drawText(this.matrix.tracks[i].source.control.getDisplayName(), this.gridLeft * 0.5f, top + this.textBaseline * 2f + cellSize * i, this.labelPaint);
            }
        }
    }

    @Override
    public final boolean onDown(float x, float y) {
        // Touches in the label column give a negative column and do not overwrite the stored cell.
        // The touch is still claimed.
        int touchColumn = (int) Math.floor((x - gridLeft) / cellSize);
        int touchRow = (int) Math.floor(y / cellSize);

        if (touchColumn >= 0 && touchRow >= 0) {
            this.touchColumn = touchColumn;
            this.touchRow = touchRow;
        }

        return true;
    }

    @Override
    public final void onDrag(float x, float y) {
    }

    @Override
    public final void onUp(float x, float y) {
        int touchColumn = (int) Math.floor((x - gridLeft) / cellSize);
        int touchRow = (int) Math.floor(y / cellSize);

        if (touchColumn == this.touchColumn && touchRow == this.touchRow) {
            // Column 0 clears the row to 0. Any other column stores column + offset; for example,
            // column 3 with offset 8 stores 11. Rows 40 and above are ignored.
            if (this.touchColumn == 0 && touchRow < 40) {
                matrix.tracks[touchRow].source.inputPort.setValue(0, this);
            } else if (touchRow < 40) {
                matrix.tracks[touchRow].source.inputPort.setValue(touchColumn + offset, this);
            }
        }
        invalidate();
    }
}
