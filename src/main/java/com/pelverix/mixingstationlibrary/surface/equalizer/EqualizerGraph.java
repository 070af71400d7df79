/*
 * Draws an equalizer response graph and lets the user edit it. A bound Group of band Units, plus
 * an optional extra Mapping band, fills per-band response strips in CurveBuffers; recalculate()
 * sums those strips into one curve and turns them into Paths and handle positions. Value listeners
 * registered in bind() call recalculate() when a parameter changes. onLayoutChanged() sets the
 * plot rectangle and grid before the curve is rebuilt. A touch on a handle selects it, dragging
 * writes its frequency and gain, and a pinch changes its Q; onDetach() removes every listener
 * bind() added.
 */
package com.pelverix.mixingstationlibrary.surface.equalizer;

import app.audio.eq.CurveBuffer;
import app.audio.eq.FilterResponse;
import app.mixer.node.Group;
import app.mixer.node.Mapping;
import app.mixer.node.Unit;
import app.scale.ScaleSet;
import app.model.ValueListener;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.drag.DragTracker;

/**
 * Paints the equalizer curve
 */
public class EqualizerGraph extends BaseWidget implements ValueListener {

    // Dimensions

    /**
     * Top edge
     */
    public float offsetY;
    /**
     * Left edge
     */
    public float offsetX;
    /**
     * Height of the drawing area
     */
    public float plotHeight;
    /**
     * Width of the drawing area
     */
    public float plotWidth;

    // Axis
    /**
     * Available frequencies.
     * Used for the horizontal axis.
     */
    protected static final int[] FREQUENCIES = new int[]{20, 40, 60, 80, 100, 200,
            300, 400, 500, 600, 800, 1000, 2000, 3000, 4000,
            5000, 6000, 8000, 10000, 20000};

    /**
     * The frequency labels next to {@link #FREQUENCIES}
     */
    protected static final String[] FREQUENCY_LABELS = new String[]{"20", "40", "60", "80", "100", "200",
            "300", "400", "500", "600", "800", "1k", "2k", "3k", "4k",
            "5k", "6k", "8k", "10k", "20k"};

    /**
     * Gain labels for the vertical axis
     */
    protected static final String[] GAIN_LABELS = new String[]{"-15", "-10", "-5", "0", "5", "10", "15"};


    /**
     * X positions of the frequency labels
     */
    protected final float[] labelX = new float[FREQUENCIES.length];

    /**
     * X positions of the frequencies
     */
    protected final float[] freqX = new float[FREQUENCIES.length];

    /**
     * Y positions of the gain labels
     */
    protected final float[] labelY = new float[GAIN_LABELS.length];

    /**
     * Y positions of the gain lines
     */
    public final float[] gainY = new float[GAIN_LABELS.length];

    // Paints

    /**
     * Main curve
     */
    public Paint curvePaint = new Paint(ThemePaints.greenPaint);

    /**
     * "Grid" lines
     */
    public Paint gridPaint = new Paint(ThemePaints.dimPaint);

    /**
     * Ring around the selected filter handle
     */
    protected Paint handlePaint = new Paint(ThemePaints.lightGrayPaint2);
    /**
     * Paint for the axis labels; onLayoutChanged sets its text size, and layout() measures with it
     * to centre the frequency labels.
     */
    protected Paint labelPaint = new Paint(ThemePaints.textPaint);
    /**
     * Paint for the tooltip text of the selected handle; updateLabels measures with it to size the
     * tooltip box.
     */
    protected Paint infoPaint = new Paint(ThemePaints.whiteSolidPaint);

    /**
     * Watches the bank's and the extra band's enabled values and copies them into the band
     * buffers.
     */
    private BandStateListener bandListener = new BandStateListener();
    /**
     * Listens to each band's filter type and only rebuilds the curve, without the sender check in
     * onChange.
     */
    private RedrawListener redrawListener = new RedrawListener();

    // Internal state

    /**
     * Graph data
     */
    public FilterResponse curveData;

    /**
     * Curve buffers of the individual bands
     */
    protected CurveBuffer[] bands;

    /**
     * Buffer for computed gain values
     */
    protected float[] curveValues;

    /**
     * Complete curve render path
     */
    public Path curvePath;

    /**
     * Paths of individual bands
     */
    protected Path[] bandPaths;

    /**
     * Band parameters
     */
    protected Group bandParams;
    /**
     * Optional extra band; when bound it takes the last slot, index bandParams.bands.length, of
     * bands, bandPaths, handleX and handleY. Only its frequency and enabled values are used.
     */
    protected Mapping extraBand;

    /**
     * Scale set
     */
    ScaleSet mapping;

    /**
     * Index of the handle being edited, or -1 for none; bandParams.bands.length selects the extra
     * band.
     */
    int selectedBand = -1;

    /**
     * Tells whether a drag has moved past its start and supplies the deltaX/deltaY that onDrag
     * adds to the touch point.
     */
    private final DragTracker dragHelper = new DragTracker();
    /**
     * True only between an onDown that hit a handle and the next onUp; onDrag ignores moves
     * otherwise.
     */
    private boolean dragging;

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        // Changes this widget makes itself pass `this` as sender and are skipped here; those
        // callers call recalculate() or invalidate() themselves.
        if (sender != this) {
            // Update graph on unit change
            recalculate();
        }
    }

    /**
     * Rendering options
     */
    protected boolean filled;
    /**
     * When false, no axis text is drawn and the plot fills the view minus one stroke width on each
     * side.
     */
    protected boolean showLabels;

    /**
     * filled paints a dark background, labels reserves margins for axis text, and
     * listeningForGestures creates the pinch detector; without it scaleDetector stays null. The
     * lint suppression covers the version-guarded setQuickScaleEnabled call.
     */
    @SuppressLint("NewApi")
    public EqualizerGraph(BaseSurface context, boolean filled, boolean labels, boolean listeningForGestures) {
        super(context, true, true);
        this.filled = filled;
        showLabels = labels;

        if (listeningForGestures) {
            scaleDetector = new ScaleGestureDetector(context.getContext(), new PinchListener());

            // Disable quick scale
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Quick scale would turn a double-tap-and-drag into a scale gesture; with it off,
                // the Q change in PinchListener comes from two-finger pinches.
                scaleDetector.setQuickScaleEnabled(false);
            }
        }

        // The total curve is stroked, not filled, and the selection ring is a 3-unit outline.
        curvePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(3);
        handlePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Writes defaults to every band and the extra band, then rebuilds the curve once. resetBand
     * sleeps twice per band, so with 8 bands this blocks the calling thread for about 128 ms.
     */
    public final void pushValues() {
        if (bandParams != null) {
            for (int i = 0; i < bandParams.bands.length; i++) {
                resetBand(i);
            }
        }
        // Because these writes pass `this` as origin, onChange does not recalculate, so
        // recalculate() is called below.
        if (extraBand != null) {
            // The extra band's default is the point 0.2 along its axis scale, converted to a
            // stored index.
            float value = mapping.axisScale.toIndex(.2f);
            extraBand.frequency.setValue(value, this);
        }

        recalculate();
    }

    /**
     * Spreads band i along the frequency grid at position (i+1)/n, so 4 bands land at 0.25, 0.5,
     * 0.75 and 1.0, and sets gain to the middle of the gain scale. An interrupt during a sleep
     * skips this band's remaining writes and clears the interrupt flag.
     */
    private void resetBand(int i) {
        try {
            Unit unit = bandParams.bands[i];

            float pos = mapping.gridScale.toIndex((i + 1.0f) / bandParams.bands.length);
            unit.frequency.setValue(pos, this);
            // Pauses 8 ms between parameter writes, 16 ms per call in total.
            Thread.sleep(8);

            pos = mapping.baseScale.toIndex(.5f);
            unit.gain.setValue(pos, this);
            Thread.sleep(8);

            // Bands without a type value are left as they are. With a single band, the i == 0 test
            // wins, so it gets type 1.
            if (unit.type != null) {
                if (i == 0) {
                    unit.type.setValue(1, this);
                } else if (i == bandParams.bands.length - 1) {
                    unit.type.setValue(4, this);
                } else {
                    unit.type.setValue(2, this);
                }
            }
        } catch (InterruptedException ignore) {
        }
    }

    /**
     * Resets the selected band to its default values
     */
    public final void applySelected() {
        if (selectedBand == -1) {
            return;
        }

        // The extra band is reset by writing 0.2 straight to its frequency value; regular bands go
        // through resetBand.
        if (extraBand != null && selectedBand == bandParams.bands.length) {
            extraBand.frequency.setValue(0.2f, this);
        } else {
            resetBand(selectedBand);
        }

        recalculate();
        invalidate();
    }

    /**
     * Initialize the equalizer
     *
     * @param bank       Equalizer bank. May be <tt>null</tt>
     * @param extraBand  Extra band. May be <tt>null</tt>
     * @param set        Scale set
     * @param bufferSize Path resample width
     * @param init       Pull values initially
     */
    public final void bind(Group bank, Mapping extraBand, ScaleSet set, int bufferSize, boolean init) {
        // Without a bank the widget is hidden and the fields of any earlier binding stay
        // unchanged.
        if (bank == null) {
            // No bank?
            setVisible(false);
            return;
        }

        bandParams = bank;
        mapping = set;
        // The response has bufferSize sample points; curveValues and every CurveBuffer use its
        // bandCount, so index i is the same point in all of them.
        curveData = new FilterResponse(bufferSize, set.gridScale, set.axisScale);
        curveValues = new float[curveData.bandCount];
        curvePath = new Path();

        // An extra band is used only when it has a frequency. It takes slot bank.bands.length.
        if (extraBand != null && extraBand.frequency != null) {
            bands = new CurveBuffer[bank.bands.length + 1];
            bandPaths = new Path[bank.bands.length + 1];
            this.extraBand = extraBand;
        } else {
            bands = new CurveBuffer[bank.bands.length];
            bandPaths = new Path[bank.bands.length];
            this.extraBand = null;
        }

        // Handle arrays include the extra slot, so drawing and hit testing loop over all handles.
        handleX = new float[bands.length];
        handleY = new float[bands.length];

        // Initialize band units
        int unit;
        // `unit` is declared outside the loop so that afterwards it equals bank.bands.length, the
        // extra band's slot.
        for (unit = 0; unit < bank.bands.length; unit++) {
            bandPaths[unit] = new Path();
            bands[unit] = new CurveBuffer(curveData.bandCount);

            Unit params = bank.bands[unit];
            // init is passed through to addListener, per the parameter doc to pull values on
            // registration; frequency, gain and Q changes all reach onChange.
            params.frequency.addListener(this, init);
            params.gain.addListener(this, init);
            params.q.addListener(this, init);
            if (params.type != null) {
                params.type.addListener(redrawListener, init);
            }
        }

        // Initialize extra band
        if (this.extraBand != null) {
            bandPaths[unit] = new Path();
            bands[unit] = new CurveBuffer(curveData.bandCount);

            // The extra band always registers with true, whatever init is.
            this.extraBand.frequency.addListener(this, true);
            this.extraBand.enabled.addListener(bandListener, true);
        }

        // Observe band state
        bank.enabled.addListener(bandListener, init);
        // Called once directly to set the enabled flags and build the curve now; it indexes bands
        // and the handle arrays, so they must be allocated above, including the extra slot.
        bandListener.syncEnabled();

        if (!init) {
            // When values were not pulled, each band Unit's reset() is called instead.
            for (Unit g : bank.bands) g.reset();
        }

        visible = true;
    }

    @Override
    public final void onDetach() {
        selectedBand = -1;
        bands = null;

        // bandParams becomes null at the end of this block, so later recalculate() calls only
        // invalidate and never touch the nulled bands array.
        if (bandParams != null) {
            // Unregister listeners from band units
            bandParams.enabled.removeListener(bandListener);
            for (int i = 0; i < bandParams.bands.length; i++) {
                Unit band = bandParams.bands[i];
                band.frequency.removeListener(this);
                band.gain.removeListener(this);
                band.q.removeListener(this);
                if (band.type != null) {
                    band.type.removeListener(redrawListener);
                }
            }
            bandParams = null;
        }

        if (extraBand != null) {
            extraBand.frequency.removeListener(this);
            extraBand.enabled.removeListener(bandListener);
            extraBand = null;
        }
    }

    /**
     * Re-draw the filter graphs
     */
    final void recalculate() {
        // Before bind() or after onDetach() there is no data, so only a redraw is requested.
        if (bandParams == null) {
            invalidate();
            return;
        }
        int u = bandParams.bands.length;

        float[] band;
        for (int i = 0; i < u; i++) {
            // Calculate band data
            band = bands[i].values;
            // mapBlock fills this band's strip, and its return value decides whether the band
            // counts toward the sum. The values from mapValue and mapIndex are scaled by plotWidth
            // and plotHeight and shifted by the plot offsets.
            bands[i].enabled = bandParams.mapBlock(curveData, mapping, band, i);
            handleX[i] = offsetX + (plotWidth * bandParams.mapValue(mapping, i));
            handleY[i] = offsetY + (plotHeight * bandParams.mapIndex(i));
        }

        if (extraBand != null) {
            band = bands[u].values;
            // The extra band uses slot u, the index bind() gave it.
            bands[u].enabled = extraBand.mapBlock(curveData, mapping, band, u);
            handleX[u] = offsetX + plotWidth * extraBand.mapValue(mapping, u);
            handleY[u] = offsetY + plotHeight * extraBand.mapIndex(u);
        }

        CurveBuffer[] bands = this.bands;
        float[] curve = curveValues;

        // Add curve values
        for (int i = 0; i < curve.length; i++) {
            // Each sample of the total is the plain sum of the enabled bands, e.g. +3 and -1 give
            // +2. Disabled bands still get a path but add nothing.
            curve[i] = 0;

            for (CurveBuffer buffer : bands) {
                if (buffer.enabled)
                    curve[i] += buffer.values[i];
            }
        }

        // Build (band) paths
        for (int i = 0; i < bandPaths.length; i++) {
            // Band paths are built open, anchored at mid height on both ends; the total curve is a
            // plain polyline.
            bandPaths[i] = buildPath(bands[i].values, true);
        }

        curvePath = buildPath(curveValues, false);

        // Refreshing labels here keeps the tooltip current after every value change, including
        // changes from outside the widget.
        updateLabels();

        invalidate();
    }

    /**
     * y is the sample's baseScale position flipped so larger is higher, clamped into the plot:
     * plotHeight 170, offsetY 10 and position 0.75 give 170 - 127.5 + 10 = 52.5. x is
     * curveData.gains[i] as a fraction of plotWidth. Only curveValues.length samples are read, so
     * strip must be at least that long.
     */
    private Path buildPath(float[] strip, boolean open) {
        float h, freq;
        Path path = new Path();

        if (open) {
            // Open paths start and end on the middle line, which layout() draws as the 0 gain
            // line.
            path.moveTo(offsetX, offsetY + plotHeight * .5f);
        }

        for (int i = 0; i < curveValues.length; i++) {
            // Point of the band path
            h = plotHeight - mapping.baseScale.toPosition(strip[i]) * plotHeight;
            if (h > plotHeight) {
                h = plotHeight;
            } else if (h < 0) {
                h = 0;
            }
            h += offsetY;
            freq = offsetX + curveData.gains[i] * plotWidth;
            // The total curve moves to its first sample, so no segment runs to it from the canvas
            // origin.
            if (!open && i == 0) {
                path.moveTo(freq, h);
            }
            path.lineTo(freq, h);
        }

        if (open) {
            path.lineTo(offsetX + plotWidth, offsetY + plotHeight * .5f);
        }

        return path;
    }


    // View layout
    @Override
    protected final void onLayoutChanged() {
        // With labels, margins come from the bounds of the sample text "-10"; without them, a
        // one-stroke border is used. The grid, handle sizes and curve are then rebuilt.
        gridPaint.setStrokeWidth(Dimens.strokeWidth);

        if (showLabels) {
            // Estimate dimensions
            Rect test = new Rect();
            infoPaint.setTextSize(Dimens.infoTextSize);
            // Label text shrinks in narrow views: at width 400 it is at most 8.
            labelPaint.setTextSize(Math.min(width / 50f, Dimens.labelTextSize));
            labelPaint.getTextBounds("-10", 0, 3, test);

            offsetY = test.height();
            offsetX = test.width() * 1.5f;
            // E.g. text bounds 20×10 in a 400×200 view with stroke 2 give offsetX 30, offsetY 10,
            // plotHeight 200-10-20 = 170 and plotWidth 400-30-20-2 = 348. The two text heights
            // below the plot hold the frequency labels.
            plotHeight = height - offsetY - (test.height() << 1);
            plotWidth = width - offsetX - test.width() - gridPaint.getStrokeWidth();

            layout(test.height());
        } else {
            offsetY = gridPaint.getStrokeWidth();
            offsetX = gridPaint.getStrokeWidth();
            plotHeight = height - gridPaint.getStrokeWidth() * 2;
            plotWidth = width - gridPaint.getStrokeWidth() * 2;

            layout(0);
        }

        // The handle dot radius is plotWidth/50 capped at 14 stroke widths, and the selection ring
        // is 1.5 times that. unitSpacing, plotWidth/45, is the tooltip's line height.
        pointRadius = Math.min(plotWidth / 50f, Dimens.strokeWidth * 14);
        handleRadius = pointRadius * 1.5f;

        unitSpacing = plotWidth / 45;

        curvePaint.setStrokeWidth(Dimens.strokeWidth * 2);

        recalculate();
    }

    /**
     * Places seven evenly spaced gain lines from -15 at the bottom to +15 at the top; plotHeight
     * 300 and offsetY 10 give y = 310, 260, 210, 160, 110, 60, 10. Labels are raised by half of
     * mid.
     */
    private void layout(float mid) {
        mid *= 0.5f;

        gainY[0] = offsetY + plotHeight;
        gainY[1] = offsetY + plotHeight * (1 - 1 / 6f);
        gainY[2] = offsetY + plotHeight * (2 / 3f);
        gainY[3] = offsetY + plotHeight * 0.5f;
        gainY[4] = offsetY + plotHeight * (1 / 3f);
        gainY[5] = offsetY + plotHeight * (1 / 6f);
        gainY[6] = offsetY;

        for (int i = 0; i < gainY.length; i++) {
            labelY[i] = gainY[i] - mid;
        }

        // Frequency positions need mapping, which exists only after bind(); before that, freqX and
        // labelX stay zero.
        if (bandParams != null) {
            for (int i = 0; i < labelX.length; i++) {
                freqX[i] = offsetX + mapping.gridScale.toPosition(FREQUENCIES[i]) * plotWidth;
                // Each label is shifted left by half its width so it centres on its grid line.
                labelX[i] = freqX[i] - 0.5f * labelPaint.measureText(FREQUENCY_LABELS[i]);
            }
        }
    }

    // Model rendering

    /**
     * Filter positions
     */
    protected float[] handleX;
    protected float[] handleY;

    /**
     * Size of the filter centers
     */
    private float pointRadius, handleRadius;
    private float unitSpacing;

    private String bandLabel;
    private String gainText, freqText, qText;
    private float infoWidth;

    @Override
    public void drawContent(Canvas canvas) {
        if (!visible) return;

        // Background
        if (filled) {
            canvas.drawRect(0, 0, width, height, ThemePaints.darkPaint);
        }

        // curvePath is created in bind(), so before binding only the background is drawn.
        if (curvePath == null) return;

        float size = labelPaint.getTextSize();
        // Vertical grid lines
        for (int i = 0; i < labelX.length; i++) {
            if (showLabels) {
                // Frequency labels sit one text size below the plot's bottom edge; gain labels
                // start at x 0 in the left margin.
                canvas.drawText(FREQUENCY_LABELS[i], labelX[i], offsetY + plotHeight + size, labelPaint);
            }
            canvas.drawLine(freqX[i], offsetY, freqX[i], offsetY + plotHeight, gridPaint);
        }

        // Horizontal grid lines
        for (int i = 0; i < labelY.length; i++) {
            if (showLabels) {
                canvas.drawText(GAIN_LABELS[i], 0, labelY[i] + size, labelPaint);
            }
            canvas.drawLine(offsetX, gainY[i], offsetX + plotWidth, gainY[i], gridPaint);
        }

        // Bands
        for (int i = 0; i < bandPaths.length; i++) {
            if (bandPaths[i] != null) {
                // Band i uses rainbowPaints[i] for its path and its handle, so that array must
                // hold at least bands.length paints.
                canvas.drawPath(bandPaths[i], ThemePaints.rainbowPaints[i]);
            }
            canvas.drawCircle(handleX[i], handleY[i], pointRadius, ThemePaints.rainbowPaints[i]);
        }
        // The total curve is drawn last, so it lies above the band shapes.
        canvas.drawPath(curvePath, curvePaint);

        // Text
        if (selectedBand >= 0) {
            canvas.drawCircle(handleX[selectedBand], handleY[selectedBand], handleRadius, handlePaint);

            // The tooltip starts just left of the selection ring and is pushed left until its
            // right edge is inside the view.
            float tipY, tipX = handleX[selectedBand] - handleRadius;
            if (tipX + infoWidth > width) {
                tipX = width - infoWidth;
            }

            // Handles below the middle get the tooltip above them, others below. With unitSpacing
            // 10 and handleRadius 15 its top is 70 above or 55 below the handle centre.
            if (handleY[selectedBand] > (offsetY + plotHeight * .5f)) {
                tipY = handleY[selectedBand] - handleRadius * 4 - unitSpacing;
            } else {
                tipY = handleY[selectedBand] + handleRadius * 3 + unitSpacing;
            }

            // The box is four line heights tall, and the baselines sit one to four unitSpacings
            // below its top.
            canvas.drawRect(tipX, tipY, tipX + infoWidth, tipY + unitSpacing * 4, ThemePaints.shadowStrongPaint);
            canvas.drawText(bandLabel, tipX, tipY += unitSpacing, infoPaint);
            canvas.drawText(gainText, tipX, tipY += unitSpacing, infoPaint);
            canvas.drawText(freqText, tipX, tipY += unitSpacing, infoPaint);
            canvas.drawText(qText, tipX, tipY + unitSpacing, infoPaint);
        }
    }

    /**
     * Builds the tooltip strings from the selected band's stored index values, converted by
     * fromIndex and formatted by the matching scale: gain by baseScale, frequency by gridScale, Q
     * by stepScale. The extra band shows its axis scale's kind and a frequency only. infoWidth is
     * the widest of the gain, frequency and Q texts.
     */
    private void updateLabels() {
        if (selectedBand == -1) return;

        // Update selected values
        if (extraBand != null && selectedBand == bandParams.bands.length) {
            bandLabel = mapping.axisScale.getKind();
            gainText = "";
            freqText = "Freq: " + mapping.axisScale.formatValue(mapping.axisScale.fromIndex((float) extraBand.frequency.getValue()));
            qText = "";
        } else {
            bandLabel = "Band " + (selectedBand + 1);
            Unit unit = bandParams.bands[selectedBand];
            gainText = "Gain: " + mapping.baseScale.formatValue(mapping.baseScale.fromIndex((float) unit.gain.getValue()));
            freqText = "Freq: " + mapping.gridScale.formatValue(mapping.gridScale.fromIndex((float) unit.frequency.getValue()));
            qText = "Q: " + mapping.stepScale.formatValue(mapping.stepScale.fromIndex((float) unit.q.getValue()));
        }

        infoWidth = Math.max(infoPaint.measureText(gainText),
                Math.max(infoPaint.measureText(freqText), infoPaint.measureText(qText)));
    }

    // Input events
    public IntValueListener listener;

    private ScaleGestureDetector scaleDetector;

    @Override
    public final boolean onTouchEvent(MotionEvent motion) {
        // The pinch detector gets every event first, so it tracks two-finger gestures before the
        // base class handles the touch.
        if (scaleDetector != null) {
            scaleDetector.onTouchEvent(motion);
        }

        return super.onTouchEvent(motion);
    }

    private float dragOffsetX, dragOffsetY;


    @Override
    public boolean onDown(float x, float y) {
        // Tests handles in index order against a square of half-width 1.5·handleRadius, and the
        // first hit wins. pointRadius 10 gives handleRadius 15 and a 22.5 margin around each
        // centre.
        dragHelper.reset();

        float dr;
        for (int i = 0; i < handleX.length; i++) {
            dr = handleRadius * 1.5f;
            if (x <= handleX[i] + dr && x >= handleX[i] - dr &&
                    y <= handleY[i] + dr && y >= handleY[i] - dr) {
                // Filter point was hit
                dragOffsetX = handleX[i] - x;
                dragOffsetY = handleY[i] - y;
                selectedBand = i;
                updateLabels();

                // Notify about the selected band
                if (listener != null) {
                    listener.onValueChanged(selectedBand);
                }

                invalidate();

                dragging = true;
                return true;
            }
        }

        // A press that misses every handle keeps the previous selection but starts no drag.
        dragging = false;
        return false;
    }

    @Override
    public void onDrag(float x, float y) {
        // Moves are ignored during a pinch, so a Q change does not also shift frequency or gain.
        if (!dragging || scaleDetector.isInProgress()) return;
        Unit unit;
        float n, nx, ny;

        // Until dragHelper reports movement, updates only go to it; the handle follows once moved
        // is set.
        if (!dragHelper.moved) {
            // Check for movement
            dragHelper.update(x, y);
        }

        if (dragHelper.moved) {
            // Move handle
            n = x + dragHelper.deltaX;
            // nx and ny give the handle's position inside the plot: touch point plus tracker delta
            // plus grab offset, minus the plot origin.
            nx = n - offsetX + dragOffsetX;
            ny = y + dragHelper.deltaY - offsetY + dragOffsetY;

            if (extraBand != null && selectedBand == bandParams.bands.length) {
                // Moving extra band
                n = Math.max(Math.min(nx / plotWidth, 1f), 0f);
                n = mapping.gridScale.fromPosition(n);
                n = Math.max(0, Math.min(1, mapping.axisScale.toPosition(n)));
                n = mapping.axisScale.toIndex(n);
                extraBand.frequency.setValue(n, this);
                recalculate();
            } else {
                unit = bandParams.bands[selectedBand];
                // For a regular band, x gives frequency and inverted y gives gain; each is clamped
                // to 0..1, snapped to the scale's step and stored as an index. ny 42.5 in a
                // 170-high plot is 0.25 from the top, so the gain position is 0.75.
                n = Math.max(Math.min(nx / plotWidth, 1f), 0f);
                n = mapping.gridScale.snapToStep(n);
                n = mapping.gridScale.toIndex(n);
                unit.frequency.setValue(n, this);
                n = 1f - Math.max(Math.min(ny / plotHeight, 1f), 0f);
                n = mapping.baseScale.snapToStep(n);
                n = mapping.baseScale.toIndex(n);
                unit.gain.setValue(n, this);
                recalculate();
            }
        }
    }

    @Override
    public void onUp(float x, float y) {
        // Releasing ends the drag but keeps the selected band and its tooltip.
        dragging = false;
        invalidate();
    }

    /*
     * Listeners
     */

    /**
     * Band state change listener
     */
    private final class BandStateListener implements ValueListener {

        private BandStateListener() {
        }

        @Override
        public void onChange(Object value, Object sender, Object node) {
            syncEnabled();
        }

        /**
         * Copies the bank's single enabled flag to every regular band and the extra band's own
         * flag to slot i, which equals bandParams.bands.length after the loop, then rebuilds.
         * recalculate() then sets each flag again from mapBlock's return value.
         */
        public void syncEnabled() {
            int i;
            for (i = 0; i < bandParams.bands.length; i++) {
                bands[i].enabled = (boolean) bandParams.enabled.getValue();
            }

            if (extraBand != null) {
                bands[i].enabled = (boolean) extraBand.enabled.getValue();
            }

            recalculate();
        }
    }

    /**
     * Redraws the filter graph
     */
    private final class RedrawListener implements ValueListener {

        private RedrawListener() {
        }

        @Override
        public void onChange(Object value, Object sender, Object node) {
            recalculate();
        }
    }

    /**
     * Q scale gesture handler
     */
    private final class PinchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        private PinchListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Before bind() there are no bands, but the event is still reported as handled.
            if (bandParams == null) return true;

            // Only regular bands have a Q; the extra band's slot fails this bound check.
            if (selectedBand >= 0 && selectedBand < bandParams.bands.length) {
                float q = (float) bandParams.bands[selectedBand].q.getValue();
                float scale = detector.getScaleFactor();
                // stepScale.stepTo derives the new stored Q from the current one and the pinch
                // factor.
                q = mapping.stepScale.stepTo(scale, q);
                // Here `this` is the PinchListener, so this write does not match the sender check
                // in EqualizerGraph.onChange.
                bandParams.bands[selectedBand].q.setValue(q, this);
            }

            recalculate();
            // Returning true marks the event handled, so the next scale factor is measured from
            // this callback.
            return true;
        }
    }
}
