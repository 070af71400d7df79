/*
 * Draws a gate transfer curve from a node's threshold, range and mode values, and turns horizontal
 * drags into threshold edits and vertical drags into range edits. bind stores the node and
 * settings, builds a decimal scale for decoding the mode, derives an offset from the time scale,
 * subscribes and builds the first geometry; each change notification rebuilds it. Modes 0 and 1
 * draw their path here and any other mode is passed to the base class's updateCurve. onDetach
 * unsubscribes and clears the node and settings, after which rebuilds and drags return early.
 */
package com.pelverix.mixingstationlibrary.data.dynamics.curve;

import app.model.ValueListener;
import app.mixer.node.ValueNode;
import app.scale.Scale;
import app.scale.ScaleSet;
import app.track.TrackContainer;
import app.track.slot.Track;

import android.graphics.Path;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.meter.EnvelopeControl;

/**
 * Displays the current gate curve
 */
public final class GateCurveSurface extends EnvelopeControl implements ValueListener {

    /**
     * Decimal scale used only to turn the node's mode value into a mode number.
     */
    private Scale curve;
    private ScaleSet settings;
    private ValueNode params;
    /**
     * timeScale's value at position 0 divided by its span from 0 to 1; values 10 at 0 and 50 at 1
     * give 10 / 40 = 0.25.
     */
    private float offset;

    private RedrawOnChangeC levelListener = new RedrawOnChangeC(this, (byte) 0);
    private RedrawOnChangeD gainListener = new RedrawOnChangeD(this, (byte) 0);

    public GateCurveSurface(BaseSurface surface) {
        super(surface, new String[]{"-80", "-60", "-40", "-20", "0"});
    }

    /**
     * params must be non-null: unlike the compressor surface there is no null check, and the first
     * listener registration would throw.
     */
    public void bind(ValueNode params, ScaleSet settings) {
        this.settings = settings;
        this.params = params;
        this.curve = settings.createDecimalScale();
        Scale time = this.settings.timeScale;
        float d = time.fromPosition(1.0f) - time.fromPosition(0.0f);
        this.offset = (1.0f / d) * time.fromPosition(0.0f);

        this.params.sideChain.on.addListener(this.levelListener, false);
        this.params.threshold.addListener(this, false);
        this.params.range.addListener(this, false);
        this.params.mode.addListener(this.gainListener, false);

        // Builds the initial path and handle points from the current values.
        onGeometryChanged();
    }

    @Override
    public void bindSources(Track track, TrackContainer container) {
        bind(track.fader, container.clips);
    }

    @Override
    public void onDetach() {
        // Removes the four listeners added in bind before clearing the references.
        if (this.params != null) {
            this.params.sideChain.on.removeListener(this.levelListener);

            this.params.threshold.removeListener(this);
            this.params.range.removeListener(this);
            this.params.mode.removeListener(this.gainListener);

            this.params = null;
            this.settings = null;
        }
    }

    @Override
    public void onGeometryChanged() {
        float triggerY2;
        if (this.params == null) {
            return;
        }
        float triggerX = (Float) this.params.threshold.getValue();
        // The range value goes through timeScale.fromIndex and is scaled into the band above
        // offset; with offset 0.25 and 0.4 from the scale, triggerY2 is 0.25 + 0.4 * 0.75 = 0.55.
        float triggerY = this.settings.timeScale.fromIndex((Float) this.params.range.getValue()) * (1.0f - this.offset);
        triggerY2 = this.offset + triggerY;
        // The fractional part of the decoded mode is truncated.
        int mode = (int) this.curve.fromPosition((Integer) this.params.mode.getValue());
        // Mode 0 runs from the top-right corner down the diagonal to the threshold point, drops by
        // triggerY2 of the height, then ends on the bottom edge at triggerY2 of the width.
        if (mode == 0) {
            Path line = new Path();
            float x = this.config.left;
            float y = this.config.top;
            float w = this.config.width;
            float px = x + GateCurveSurface.super.toPixelX(triggerX);
            float py = y + GateCurveSurface.super.toPixelY(triggerX);
            line.moveTo(w + x, y);
            line.lineTo(px, py);
            // Handle point at the threshold; the drop end is stored in endX and endY.
            this.handleX = px;
            this.handleY = py;
            float endY = py + (this.height * triggerY2);
            this.endX = px;
            this.endY = endY;
            line.lineTo(this.endX, this.endY);
            line.lineTo(x + (w * triggerY2), y + this.config.height);
            this.curvePath = line;
        } else if (mode == 1) {
            Path line2 = new Path();
            float x2 = this.config.left;
            float y2 = this.config.top;
            float h = this.config.height;
            float w2 = this.config.width;
            float px2 = x2 + GateCurveSurface.super.toPixelX(triggerX);
            float py2 = y2 + GateCurveSurface.super.toPixelY(triggerX);
            line2.moveTo(x2, y2 + h);
            line2.lineTo(px2, py2);
            this.handleX = px2;
            this.handleY = py2;
            float endY2 = py2 + (triggerY2 * h);
            float rightGap = (x2 + w2) - px2;
            // Right edge minus the gap back to the handle equals px2, so the drop is vertical.
            float endX = (x2 + w2) - rightGap;
            line2.lineTo(endX, endY2);
            this.endX = endX;
            this.endY = endY2;
            // The last segment rises one pixel per pixel of remaining width up to the right edge.
            line2.lineTo(x2 + w2, endY2 - rightGap);
            curvePath = line2;
        } else {
            // Other modes pass the mode number as updateCurve's second argument and zero as its
            // third.
            updateCurve(triggerX, mode, 0.0f);
        }
    }

    @Override
    public void moveStart(float x) {
        // Horizontal drag fraction; moves below integerScale.step leave dragStartX unchanged so
        // they add up until one passes the step.
        float d = (x - this.dragStartX) / this.config.width;
        if (this.params == null || !(Math.abs(d) >= this.settings.integerScale.step)) {
            return;
        }
        float change = this.settings.integerScale.snapToStep(d);
        this.params.threshold.setValue(Float.valueOf(Math.min(1.0f, Math.max(0.0f, (Float) this.params.threshold.getValue() + change))), this);
        this.dragStartX = x;
    }

    @Override
    public void moveEnd(float x, float y) {
        // Vertical drag fraction, gated and snapped by timeScale.step, and clamped with the range
        // value to 0..1.
        float d = (y - this.dragStartY) / this.config.height;
        if (this.params == null || !(Math.abs(d) >= this.settings.timeScale.step)) {
            return;
        }
        float change = this.settings.timeScale.snapToStep(d);
        this.params.range.setValue(Float.valueOf(Math.min(1.0f, Math.max(0.0f, (Float) this.params.range.getValue() + change))), this);
        this.dragStartY = y;
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        // Called for threshold and range changes.
        onGeometryChanged();
    }
}
