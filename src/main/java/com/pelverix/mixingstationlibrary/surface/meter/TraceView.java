package com.pelverix.mixingstationlibrary.surface.meter;

import app.util.FloatRingBuffer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

/**
 * Draws three traces of 100 samples each, newest at the right edge. Each line array holds 100
 * segments of 4 floats, so 400 entries.
 */
public abstract class TraceView extends BaseWidget {

    /**
     * Values of the first line, relative to the view height
     */
    protected final FloatRingBuffer firstBuffer = new FloatRingBuffer((byte) 0);
    /**
     * Values of the second line, relative to the view height
     */
    protected final FloatRingBuffer secondBuffer = new FloatRingBuffer((byte) 0);
    /**
     * Values of the sample line, relative to the view height
     */
    protected final FloatRingBuffer sampleBuffer = new FloatRingBuffer();
    private float step;
    /**
     * The first line to draw
     */
    private float[] firstLine = new float[400];
    /**
     * The second line to draw
     */
    private float[] secondLine = new float[400];
    /**
     * The sample line to draw
     */
    private float[] sampleLine = new float[400];

    private final Paint samplePaint = new Paint(ThemePaints.errorPaint);
    private final Paint firstPaint = new Paint(ThemePaints.selectionPaint);
    private final Paint secondPaint = new Paint(ThemePaints.selectionStrongPaint);

    /**
     * @param surface Surface
     */
    public TraceView(BaseSurface surface) {
        super(surface, false, false);
        this.samplePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected final void onLayoutChanged() {
        // Gives 100 samples the full width, e.g. width 300 gives a step of 3. The bar strokes are
        // as wide as a step, so neighbouring bars touch.
        this.step = this.width / 100.0F;
        this.samplePaint.setStrokeWidth(Dimens.density * 2);
        this.firstPaint.setStrokeWidth(this.step);
        this.secondPaint.setStrokeWidth(this.step);
    }

    @Override
    public boolean onDown(float x, float y) {
        return false;
    }

    @Override
    public void onDrag(float dx, float dy) {
    }

    @Override
    public void onUp(float x, float y) {
    }

    @Override
    public final void draw(Canvas canvas) {
        this.fillLines(this.firstBuffer, this.firstLine);
        this.fillLines(this.secondBuffer, this.secondLine);

        final FloatRingBuffer sampleBuffer = this.sampleBuffer;
        int i = 0;
        final float[] sLine = this.sampleLine;
        int j = sampleBuffer.index;

        float x = this.left + this.width;
        // Walks backwards from the newest sample at the right edge. Each pass adds one segment
        // from sample j to the older sample, 4 floats per pass.
        for (int k = 0; k < 100; k++) {
            sLine[i++] = x;
            sLine[i++] = this.top + sampleBuffer.samples[j] * this.height;
            x -= this.step;
            // The wrap from 0 to 99 assumes the ring buffer holds exactly 100 samples.
            if (j == 0) {
                j = 99;
            } else {
                j--;
            }

            sLine[i++] = x;
            sLine[i++] = this.top + sampleBuffer.samples[j] * this.height;
        }

        // drawLines reads 4 floats per segment, so the whole 400-entry array is 100 segments.
        canvas.drawLines(this.firstLine, 0, this.firstLine.length, this.firstPaint);
        canvas.drawLines(this.secondLine, 0, this.secondLine.length, this.secondPaint);
        canvas.drawLines(this.sampleLine, 0, this.sampleLine.length, this.samplePaint);
    }

    /**
     * Fills the given line with all samples of the given buffer
     * @param buffer Buffer
     * @param line   Will be filled with the line to draw
     */
    private void fillLines(final FloatRingBuffer buffer, final float[] line) {
        int i = buffer.index;
        float x = this.left + this.width;

        int j = 0;
        final float bottom = this.top + this.height;
        // Each sample becomes a vertical bar from the bottom edge up to top + sample * height. A
        // sample of 0 fills the full height and 1 gives a zero-length bar.
        for (int k = 0; k < 100; k++) {
            line[j++] = x;
            line[j++] = bottom;
            line[j++] = x;
            line[j++] = this.top + buffer.samples[i] * this.height;
            x -= this.step;
            if (i == 0) {
                i = 99;
            } else {
                i--;
            }
        }
    }
}
