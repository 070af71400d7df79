/*
 * Draws a chart grid with frequency labels along the bottom and dB labels from -60 to 0 down the
 * left side. onLayoutChanged sizes the text from the widget width, reserves margins for the labels
 * and then calls layoutGrid, which caches every line and label position in the four position
 * arrays. drawContent only reads those cached arrays. Vertical line positions come from response's
 * grid scale, so response must be assigned before a layout for those lines to be placed.
 */
package com.pelverix.mixingstationlibrary.surface.analyzer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.scale.ScaleSet;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

/**
 * Grid and axis labels (frequency on X, dB on Y).
 */
public final class GraphAxes extends BaseWidget {

    private static final int[] FREQUENCIES = {20, 40, 60, 80, 100, 200, 300, 400, 500, 600, 800,
            1000, 2000, 3000, 4000, 5000, 6000, 8000, 10000, 20000};
    private static final String[] FREQUENCY_LABELS = {"20", "40", "60", "80", "100", "200", "300",
            "400", "500", "600", "800", "1k", "2k", "3k", "4k", "5k", "6k", "8k", "10k", "20k"};
    private static final String[] DB_LABELS = {"-60", "-50", "-40", "-30", "-20", "-10", "0"};
    public float plotHeight;
    public float plotWidth;
    public float leftMargin;
    public float textHeight;
    /**
     * Supplies the frequency-to-position scale; when it is null during layout, the vertical line
     * and frequency label positions are not recomputed.
     */
    public ScaleSet response;

    // Cached layout positions, computed in layoutGrid()
    private float[] labelX = new float[FREQUENCIES.length];
    private float[] gridX  = new float[FREQUENCIES.length];
    private float[] labelY = new float[DB_LABELS.length];
    private float[] gridY  = new float[DB_LABELS.length];

    private Paint textPaint = new Paint(ThemePaints.textPaint);
    private Paint gridPaint = new Paint(ThemePaints.dimPaint);

    public GraphAxes(BaseSurface surface) {
        super(surface, false, true);
    }

    @Override
    public void onDetach() {
        response = null;
    }

    @Override
    protected void onLayoutChanged() {
        gridPaint.setStrokeWidth(Dimens.dp);

        // Measure text to reserve space for labels
        Rect bounds = new Rect();
        // Text shrinks on narrow widgets and is capped at the theme size; e.g. a width of 600
        // allows at most 12.
        textPaint.setTextSize(Math.min(width / 50, Dimens.textSize));
        textPaint.getTextBounds("-10", 0, 3, bounds);
        float labelWidth = bounds.width();
        float labelHeight = bounds.height();
        textHeight = labelHeight;

        leftMargin = labelWidth * 1.5f;
        // Keeps one label height above the plot and two below it for the frequency labels; e.g. a
        // height of 300 with 12-pixel labels gives a plot height of 264.
        plotHeight = height - labelHeight - (bounds.height() << 1);
        // E.g. a width of 1000, a label width of 30 and a 2-pixel stroke give 1000 - 45 - 30 - 2 =
        // 923.
        plotWidth = width - leftMargin - labelWidth - gridPaint.getStrokeWidth();

        layoutGrid(labelHeight);
    }

    /**
     * Pre-computes all grid and label pixel positions for the current plotWidth/plotHeight.
     * Called whenever the layout changes.
     */
    private void layoutGrid(float labelHeight) {
        // Rows are spaced at sixths of plotHeight and shifted down by textHeight; e.g. a
        // plotHeight of 264 and a textHeight of 12 give rows at 276, 232, 188, 144, 100, 56 and
        // 12.
        float vertOffset = labelHeight * 0.5f;
        float y1 = plotHeight + textHeight;        // bottom row
        float y2 = plotHeight * 0.8333333f + textHeight;
        float y3 = plotHeight * 0.6666667f + textHeight;
        float y4 = plotHeight * 0.5f       + textHeight;
        float y5 = plotHeight * 0.33333334f + textHeight;
        float y6 = plotHeight * 0.16666667f + textHeight;
        float y7 = textHeight;                     // top row
        // Index 0 = bottom row (y1), index 6 = top row (y7)
        gridY[0] = y1; gridY[1] = y2; gridY[2] = y3; gridY[3] = y4;
        // Index order matches DB_LABELS, so -60 lands on the bottom row and 0 on the top row.
        gridY[4] = y5; gridY[5] = y6; gridY[6] = y7;
        for (int i = 0; i < labelY.length; i++) {
            // Each label starts half a label height above its line; drawContent adds the text size
            // to reach the baseline.
            labelY[i] = gridY[i] - vertOffset;
        }

        if (response == null) {
            return;
        }
        for (int i = 0; i < labelX.length; i++) {
            // The scale position is multiplied by plotWidth and shifted past the left margin, so a
            // position of 0.5 lands at the plot's horizontal middle.
            gridX[i] = response.gridScale.toPosition(FREQUENCIES[i]) * plotWidth + leftMargin;
            // Subtracting half the measured text width centres each label on its line.
            labelX[i] = gridX[i] - textPaint.measureText(FREQUENCY_LABELS[i]) * 0.5f;
        }
    }

    @Override
    protected void drawContent(Canvas canvas) {
        float baseYOffset = textPaint.getTextSize();

        // Draw vertical frequency grid lines and labels using pre-computed positions
        for (int i = 0; i < labelX.length; i++) {
            canvas.drawText(FREQUENCY_LABELS[i], labelX[i], plotHeight + textHeight + baseYOffset, textPaint);
            canvas.drawLine(gridX[i], textHeight, gridX[i], plotHeight + textHeight, gridPaint);
        }

        // Draw horizontal dB grid lines and labels using pre-computed positions
        for (int i = 0; i < labelY.length; i++) {
            canvas.drawText(DB_LABELS[i], 0, labelY[i] + baseYOffset, textPaint);
            canvas.drawLine(leftMargin, gridY[i], leftMargin + plotWidth, gridY[i], gridPaint);
        }
    }

    @Override
    public boolean onDown(float x, float y) {
        return false;
    }

    @Override
    public void onDrag(float x, float y) {
    }

    @Override
    public void onUp(float x, float y) {
    }
}
