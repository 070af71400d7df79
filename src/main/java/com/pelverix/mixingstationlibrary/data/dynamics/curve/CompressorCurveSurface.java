/*
 * Draws a compressor transfer curve as an Android Path from a processor node's threshold, ratio,
 * knee and mode values, and turns drags on it into threshold and ratio edits. bind stores the node
 * and ratio scale, subscribes to the parameters and builds the first geometry, and every later
 * change notification, direct or through a helper listener, rebuilds it in onGeometryChanged. The
 * handle and end points computed there are kept in inherited fields and read back by moveEnd to
 * derive a ratio from the pointer position. After onDetach clears the node, geometry rebuilds and
 * drags return without doing anything.
 */
package com.pelverix.mixingstationlibrary.data.dynamics.curve;

import app.model.ValueListener;
import app.mixer.node.ProcessorNode;
import app.scale.RatioScale;
import app.scale.ScaleSet;
import app.track.TrackContainer;
import app.track.slot.Track;
import app.util.NearestFloat;

import android.graphics.Path;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.meter.EnvelopeControl;

/**
 * Displays the current compression curve
 */

public final class CompressorCurveSurface extends EnvelopeControl implements ValueListener {

    /**
     * Bound node; null before a successful bind and after onDetach, and onGeometryChanged,
     * moveStart and moveEnd return early while it is null.
     */
    private ProcessorNode params;
    /**
     * Taken from settings.ratioSet; it converts the node's stored ratio index into a ratio factor,
     * and its steps array is searched in moveEnd.
     */
    private RatioScale scale;

    /**
     * Kept for unitScale, whose step both gates and quantises threshold drags in moveStart.
     */
    private ScaleSet settings;
    /**
     * Helper listeners that hold this surface as owner and call onGeometryChanged on any change.
     */
    private RedrawOnChangeA kneeListener = new RedrawOnChangeA(this, (byte) 0);
    private RedrawOnChangeB modeListener = new RedrawOnChangeB(this, (byte) 0);

    public CompressorCurveSurface(BaseSurface surface) {
        super(surface, new String[]{"-60", "-50", "-40", "-30", "-20", "-10", "0"});
    }

    public void bind(ProcessorNode params, ScaleSet settings) {
        // A null node only hides the surface: settings and any earlier node and listeners are left
        // as they were.
        if (params == null) {
            this.visible = false;
            return;
        }
        this.settings = settings;
        this.scale = settings.ratioSet;
        this.params = params;

        // Threshold, knee and the side-chain filter switch notify this surface directly, while ratio,
        // mode and the makeup level go through helper listeners. Every path ends in onGeometryChanged.
        this.params.threshold.addListener(this, false);
        this.params.knee.addListener(this, false);
        this.params.sideChain.on.addListener(this, false);

        this.params.ratio.addListener(modeListener, false);
        this.params.mode.addListener(modeListener, false);
        this.params.makeupGain.addListener(kneeListener, false);

        // Builds the path and handle points from the current values before the surface is marked
        // visible.
        onGeometryChanged();
        this.visible = true;
    }

    @Override
    public void bindSources(Track track, TrackContainer container) {
        bind(track.panner, container.clips);
    }

    @Override
    public void onDetach() {
        // Removes all six listeners added in bind; settings is kept, only params and scale are
        // cleared.
        if (this.params != null) {
            this.params.mode.removeListener(modeListener);
            this.params.makeupGain.removeListener(kneeListener);

            this.params.threshold.removeListener(this);
            this.params.knee.removeListener(this);
            this.params.sideChain.on.removeListener(this);

            this.params.ratio.removeListener(modeListener);

            this.params = null;
            this.scale = null;
        }
    }

    @Override
    public void onGeometryChanged() {
        if (this.params == null) {
            return;
        }
        float threshold = (Float) this.params.threshold.getValue();
        // The node stores an index, so fromIndex turns it into a scale position and fromPosition
        // into the factor used below as a slope divisor.
        float ratio = this.scale.fromPosition(this.scale.fromIndex((Integer) this.params.ratio.getValue()));
        float knee = (Float) this.params.knee.getValue();
        int mode = (Integer) this.params.mode.getValue();
        // Mode 1 hands the curve to the base class's updateCurve; every other mode builds the path
        // here.
        if (mode == 1) {
            updateCurve(threshold, ratio, knee);
            return;
        }
        Path line = new Path();
        float x = this.config.left;
        float y = this.config.top;
        float h = this.config.height;
        float w = this.config.width;
        // Threshold is mapped on both axes, so the pivot lies on the unity diagonal that starts at
        // the bottom-left corner.
        float pivotX = x + CompressorCurveSurface.super.toPixelX(threshold);
        float pivotY = y + CompressorCurveSurface.super.toPixelY(threshold);
        // Handle point is reused by moveEnd to compute the dragged slope.
        this.handleX = pivotX;
        this.handleY = pivotY;
        line.moveTo(x, h + y);
        if (knee == 0.0f) {
            line.lineTo(pivotX, pivotY);
        } else {
            // A soft knee spans a quarter of the knee value on each side of the threshold, clamped
            // to 0..1; threshold 0.5 and knee 0.4 give 0.4 to 0.6.
            float kneeStart = threshold - (0.25f * knee);
            float kneeEnd = threshold + (0.25f * knee);
            if (kneeStart < 0.0f) {
                kneeStart = 0.0f;
            }
            if (kneeEnd > 1.0f) {
                kneeEnd = 1.0f;
            }
            line.lineTo(x + CompressorCurveSurface.super.toPixelX(kneeStart), y + CompressorCurveSurface.super.toPixelY(kneeStart));
            float kneeStartX = x + CompressorCurveSurface.super.toPixelX(kneeEnd);
            // The control point sits knee pixels right of and below the pivot; the end point rises
            // above the pivot by its horizontal distance over the ratio, so 40 px at ratio 4 ends
            // 10 px higher.
            line.quadTo(pivotX + knee, pivotY + knee, kneeStartX, pivotY - ((kneeStartX - pivotX) / ratio));
        }
        float endX = x + w;
        // The right-edge point rises above the pivot by the pivot's distance to the top over the
        // ratio: 120 px of room at ratio 4 puts it 30 px above the pivot.
        float endY = pivotY - ((pivotY - y) / ratio);
        line.lineTo(endX, endY);
        // Stored for moveEnd's slope calculation.
        this.endX = endX;
        this.endY = endY;
        this.curvePath = line;
    }

    @Override
    public void moveStart(float x) {
        // Drag fraction since the last applied position; moves below unitScale.step leave
        // dragStartX unchanged, so small moves add up until they pass the step.
        float d = (x - this.dragStartX) / this.config.width;
        if (this.params == null || !(Math.abs(d) >= this.settings.unitScale.step)) {
            return;
        }
        float change = this.settings.unitScale.snapToStep(d);
        // Clamped to 0..1 and sent with this surface as sender.
        this.params.threshold.setValue(Float.valueOf(Math.min(1.0f, Math.max(0.0f, (Float) this.params.threshold.getValue() + change))), this);
        this.dragStartX = x;
    }

    @Override
    public void moveEnd(float x, float y) {
        if (this.params == null) {
            return;
        }
        float slope;
        // Mode 1 divides the vertical span from handle to end by the pointer's horizontal distance
        // from the handle; other modes divide the horizontal span by the pointer's vertical
        // offset.
        if ((Integer) this.params.mode.getValue() == 1) {
            slope = (this.endY - this.handleY) / (this.handleX - x);
        } else {
            slope = (this.handleX - this.endX) / (y - this.handleY);
        }
        // A negative or NaN slope fails the test below and keeps the last step of the ratio scale.
        int index = this.scale.steps.length - 1;
        if (slope >= 0.0f) {
            index = NearestFloat.indexOfNearest(this.scale.steps, slope);
        }
        // Writes only when the nearest step differs from the stored index.
        if (index != (Integer) this.params.ratio.getValue()) {
            this.params.ratio.setValue(Integer.valueOf(index), this);
        }
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        onGeometryChanged();
    }
}
