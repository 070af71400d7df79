/*
 * Draws a 100-bin histogram from spectrum.counts as vertical lines, plus a vertical marker at the
 * peak bin and a horizontal line at the average level. The layout splits the width into 100 equal
 * bins. spectrum must be assigned before draw or onDetach runs, because both dereference it.
 */
package com.pelverix.mixingstationlibrary.surface.analyzer;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.meter.LevelTracker;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

public final class SpectrumView extends BaseWidget {

    public LevelTracker spectrum;
    private Paint gridPaint;
    private Paint barPaint;
    private float binWidth;
    private float binOffset;

    public SpectrumView(BaseSurface surface) {
        super(surface, false, false);
        gridPaint = new Paint(ThemePaints.redTranslucentPaint);
        gridPaint.setStrokeWidth(Dimens.dp * 2.f);
        barPaint = new Paint(ThemePaints.yellowPaint);
        barPaint.setStrokeWidth(Dimens.dp * 2.f);
    }

    @Override
    protected void onLayoutChanged() {
        // E.g. a width of 500 gives 5-pixel bins, and each line is drawn 2.5 pixels into its bin
        // so that it is centred.
        binWidth = width / 100.0f;
        binOffset = binWidth * 0.5f;
    }

    @Override
    public void onDetach() {
        spectrum.detach();
    }

    @Override
    public void draw(Canvas canvas) {
        float x1 = left + binOffset;
        float y1 = top;
        float x2 = x1;
        float y2 = height + top;
        // The peak marker moves to the centre of bin peakIndex.
        x1 += binWidth * spectrum.peakIndex;
        x2 = x1;
        canvas.drawLine(x1, y1, x2, y2, gridPaint);

        // average is a fraction of the height measured up from the bottom; e.g. 0.25 puts the line
        // a quarter of the way up.
        float y = y2 - spectrum.average * height;
        canvas.drawLine(left, y, left + width, y, gridPaint);

        x1 = x2 = binOffset + left;
        y1 = height + top;
        for (int i = 0; i < 100; i++) {
            // A count of 150 fills the full height, so 75 reaches half height; larger counts are
            // clamped to 1. The local height shadows the field, so the next line uses this.height
            // for pixels.
            float height = spectrum.counts[i] / 150.0f;
            height = Math.max(0.0f, Math.min(1.0f, height));
            canvas.drawLine(x1, y1, x2, y1 - this.height * height, barPaint);
            x1 += binWidth;
            x2 = x1;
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
