package com.pelverix.mixingstationlibrary.surface.analyzer;

import android.graphics.Canvas;
import android.graphics.RectF;

import app.track.TrackContainer;
import app.meter.HoldTimeOptions;
import app.model.ValueListener;
import app.util.filter.SmoothingFactor;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

/**
 * A level meter view which draws multiple vertical level bars.
 */
public final class BarMeter extends BaseWidget
        implements ValueListener {
    final TextLabel label = new TextLabel(surface, "", 2, 0);
    private final ValueListener updater;
    String[] labels = new String[0]; // Band labels

    /**
     * Whether the band name is drawn
     */
    private final boolean showLabel;
    /**
     * bars and bandStates are rebuilt together in bind and always have the same length.
     */
    private RectF[] bars = new RectF[0]; // Individual bar rectangles
    // Smoothing to soften jitter

    private SmoothingFactor[] bandStates = new SmoothingFactor[0];
    private float baseY; // Bottom edge the bars grow from
    private HoldTimeOptions source;

    public BarMeter(BaseSurface surface, boolean showLabel) {
        super(surface, false, false);
        updater = new MeterUpdater(this);
        this.showLabel = showLabel;
    }

    /**
     * Sets the window of every band's smoothing filter.
     *
     * @param frameWindow Filter window
     */
    public final void setBandSlot(int frameWindow) {
        // Only states that exist now get this window. States created by a later bind with a
        // different band count do not get it.
        for (SmoothingFactor state : this.bandStates) {
            state.setWindow(frameWindow);
        }
    }

    /**
     * Bind to the given track's metering controls and discover band count.
     *
     * @param track Track to bind to
     */
    public final void bind(TrackContainer track) {
        HoldTimeOptions Source = track.controls;
        // Null controls hide the widget and keep any earlier source.
        if (Source == null) {
            // Nothing to bind; hide the widget
            visible = false;
            return;
        }
        visible = true;
        this.source = Source;

        // Determine number of bands; rebuild geometry if changed
        float[] band = (float[]) Source.holdTime.getValue();
        int bandCount = band.length;
        // Geometry and smoothing history are rebuilt only when the band count changes. With the
        // same count, the previous smoothed levels are kept.
        if (bandCount != bars.length) {
            bars = new RectF[bandCount];
            for (int i = 0; i < bars.length; i++) {
                bars[i] = new RectF();
            }
            bandStates = new SmoothingFactor[bars.length];
            for (int i = 0; i < bandStates.length; i++) {
                bandStates[i] = new SmoothingFactor();
            }
            // New rectangles have zero size until layout places them.
            onLayoutChanged();
        }

        // onChange reads one level per bar, so every array it receives must hold at least
        // bars.length values.
        Source.holdTime.addListener(this, false);

        if (showLabel) {
            Source.holdDisplay.addListener(updater, true);
            labels = Source.getLabelsFor(track);
            // Fills the label right away from the current display index instead of waiting for the
            // next change.
            updater.onChange(Source.holdDisplay.getValue(), null, Source.holdDisplay);
        }
    }

    @Override
    public void onDetach() {
        if (source != null) {
            source.holdTime.clearListeners();
            source.holdDisplay.removeListener(updater);
            source = null;
        }
    }

    /**
     * Lays out bars horizontally with equal width.
     */
    @Override
    protected void onLayoutChanged() {
        // Baseline at the bottom of the widget
        baseY = top + height;

        // Equal-width bars across the widget width
        float barWidth = width / (float) bars.length;
        float x = left;

        for (RectF barRect : this.bars) {
            // X in [x, x + barWidth]; Y baseline at bottom
            barRect.left = x;
            barRect.right = x + barWidth;
            barRect.bottom = baseY;
            // Top equals bottom, so bars have zero height until the first onChange.
            barRect.top = baseY;
            x += barWidth;
        }

        // Label is pinned to the top-right corner, 40 dp wide and 10 dp high.
        float left = this.left + this.width - (40 * Dimens.dp);
        float top = this.top;
        float width = (40 * Dimens.dp);
        float height = (10 * Dimens.dp);
        label.layout(left, top, width, height);
    }

    /**
     * Draws all bars using the last values received from {@link #onChange}.
     *
     * @param canvas Canvas to draw to
     */
    @Override
    public void draw(Canvas canvas) {
        if (!visible) {
            return;
        }

        for (RectF barRect : bars) {
            canvas.drawRect(barRect, ThemePaints.cyanTranslucentPaint);
        }
        if (showLabel) {
            label.draw(canvas);
        }
    }

    /**
     * Compute bar Y positions directly from the array provided.
     */
    @Override
    public void onChange(Object value, Object sender, Object node) {
        // New level values to render, index-aligned with bars
        float[] Levels = (float[]) value;

        // Map each level from [-60..0] to a relative height in [0..1]
        // 0 = -60 -> bar top at baseline
        // 1 = 0 -> bar fills the full height
        for (int i = 0; i < bars.length; i++) {
            float level = Levels[i];
            // Smoothing / low-pass
            if (bandStates != null) {
                SmoothingFactor state = bandStates[i];
                // Exponential smoothing. Example: alpha 0.3, keepRatio 0.7, previous -60, new 0
                // gives 0.3*0 + 0.7*(-60) = -42.
                float smoothed = state.alpha * level + state.keepRatio * state.level;
                state.level = smoothed;
                level = smoothed;
            }
            // -60 maps to 0, -30 to 0.5 and 0 to 1. Levels above 0 or below -60 fall outside
            // [0..1] and are clamped below.
            float fraction = 1.0f - (level / -60.0f);
            // Map dB range [-60..0] to height
            if (fraction < 0.f) {
                fraction = 0.f;
            }
            if (fraction > 1.f) {
                fraction = 1.f;
            }
            // Update the top of the bar relative to its baseline,
            bars[i].top = baseY - fraction * height;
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
