/*
 * Lays out a grid of knobs in columns of three, with two level meters on each side of the grid.
 * configure builds one widget per scale config in the row and binds the four meters to the
 * session's input cells for the given side. It must run before update, layout, draw or touch,
 * since knobs is only created there. Layout centres the knob block horizontally, and both pairs of
 * meters are then placed relative to the outer knob columns.
 */
package com.pelverix.mixingstationlibrary.surface.channel2;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.grid.Row;
import app.grid.RowBuffer;
import app.model.Node;
import app.scale.Scale;
import app.scale.config.ScaleConfig;
import app.track.TrackContainer;

import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.fader.scale.LevelMeterSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.LongPressLabelWidget;
import com.pelverix.mixingstationlibrary.surface.widget.RotaryKnob;

public final class KnobGridSurface extends ServiceSurface {
    /**
     * Null until configure runs, and rebuilt with the row's length each time it does.
     */
    private BaseWidget[] knobs;
    /**
     * Four meters: entries 0 and 1 sit left of the knobs, 2 and 3 to their right.
     */
    private LevelMeterSurface[] buttons = new LevelMeterSurface[4];

    public KnobGridSurface(BaseSurface baseSurface, TrackContainer trackContainer) {
        super(baseSurface);
        for (int i = 0; i < this.buttons.length; i++) {
            this.buttons[i] = new LevelMeterSurface(baseSurface, trackContainer);
        }
    }

    @Override  // ServiceSurface
    public final void configure(Row row, MixService service, int side, int channel) {
        this.knobs = new BaseWidget[row.scaleConfigs.length];
        for (int i = 0; i < this.knobs.length; i++) {
            ScaleConfig scaleConfig = row.scaleConfigs[i];
            // A config with exactly two labels becomes a labelled widget. Any other count, or no
            // labels at all, becomes a rotary knob.
            if (scaleConfig.labels == null || scaleConfig.labels.length != 2) {
                RotaryKnob knob = new RotaryKnob(this.surface);
                knob.bindWithLabel(row.cellStates[i], scaleConfig.buildScale(), scaleConfig.name);
                this.knobs[i] = knob;
            } else {
                LongPressLabelWidget widget = new LongPressLabelWidget(this.surface, scaleConfig.name, ThemePaints.successPaint, ThemePaints.successTranslucentPaint);
                Node controller = row.cellStates[i];
                Scale scale = scaleConfig.buildScale();
                // Without a controller the widget stays in the grid but is hidden and receives no
                // value.
                if (controller != null) {
                    widget.visible = true;
                    widget.controller = controller;
                    widget.state = scale;
                    // Registers the widget as a listener and then pushes the current value, so it
                    // shows state before any change arrives.
                    controller.addListener(widget, true);
                    widget.updateValue((Float) controller.getValue());
                } else {
                    widget.visible = false;
                }
                this.knobs[i] = widget;
            }
        }
        RowBuffer rowBuffer = service.mixSession.inputs;
        // Each side owns four consecutive cells, so side 1 binds cells 4 to 7.
        int h = side << 2;
        for (int i2 = 0; i2 < this.buttons.length; i2++) {
            this.buttons[i2].bindModel(rowBuffer.cells[h + i2]);
        }
    }

    @Override  // SurfaceComponent
    public final void update() {
        for (BaseWidget knob : this.knobs) {
            knob.onDetach();
        }
        for (LevelMeterSurface button : this.buttons) {
            button.onDetach();
        }
    }

    @Override  // SurfaceComponent
    public final void layout() {
        float currentY;
        float currentX;
        // For example, 7 knobs give ceil(7 / 3) = 3 columns.
        int columnCount = (int) Math.ceil(((double) this.knobs.length) / 3.0d);
        // Width needed for one pair of meters: two meter widths and three gaps.
        float sideWidth = (Dimens.sideWidth * 2.0f) + (Dimens.gap * 3.0f);
        // Three knob rows leave four equal vertical gaps: above, between and below.
        float spaceBetweenKnobsVertical = (this.height - (Dimens.knobHeight * 3.0f)) / 4.0f;
        // The width left after the knobs and both meter pairs is split into columnCount + 1 equal
        // gaps.
        float spaceBetweenKnobsHorizontal = ((this.width - (Dimens.knobWidth * ((float) columnCount))) - (sideWidth * 2.0f)) / ((float) (columnCount + 1));
        float centerX = 0.5f * this.width;
        float knobsWidth = ((Dimens.knobWidth * ((float) columnCount)) + (((float) (columnCount - 1)) * spaceBetweenKnobsHorizontal));
        // Left edge of the first column, chosen so the knob block is centred on the surface.
        float knobX = centerX - (knobsWidth * 0.5f);
        float knobY = spaceBetweenKnobsVertical;
        // Knobs are placed in columns of three
        for (int i = 0; i < this.knobs.length; i++) {
            if (i > 0) {
                // Every third knob starts a new column one knob width plus one gap to the right,
                // back at the top. The others go one row down in the same column.
                if (i % 3 == 0) {
                    currentX = knobX + (Dimens.knobWidth + spaceBetweenKnobsHorizontal);
                    currentY = spaceBetweenKnobsVertical;
                } else {
                    currentY = knobY + (Dimens.knobHeight + spaceBetweenKnobsVertical);
                    currentX = knobX;
                }
            } else {
                currentY = knobY;
                currentX = knobX;
            }
            this.knobs[i].layout(currentX, currentY, Dimens.knobWidth, Dimens.knobHeight);
            // Carrying the last position forward means knobX ends as the left edge of the last
            // column, which the right meters rely on.
            knobY = currentY;
            knobX = currentX;
        }
        // The right meters start one gap past the last column of knobs.
        float rightButtonLeft = Dimens.knobWidth + Dimens.gap + knobX;
        float buttonTop = 3.0f * Dimens.gap;
        // Meters are inset by three gaps at both top and bottom.
        float buttonHeight = this.height - (6.0f * Dimens.gap);
        this.buttons[2].layout(rightButtonLeft, buttonTop, Dimens.sideWidth, buttonHeight);
        this.buttons[3].layout(rightButtonLeft + (Dimens.sideWidth + Dimens.gap), buttonTop, Dimens.sideWidth, buttonHeight);
        // The left pair ends where the first knob begins, with the same gap layout as the right
        // pair.
        float leftButtonLeft = this.knobs[0].left - sideWidth;
        float leftButtonTop = 3.0f * Dimens.gap;
        this.buttons[0].layout(leftButtonLeft, leftButtonTop, Dimens.sideWidth, buttonHeight);
        this.buttons[1].layout(leftButtonLeft + (Dimens.gap + Dimens.sideWidth), leftButtonTop, Dimens.sideWidth, buttonHeight);
    }

    @Override  // SurfaceComponent
    public final void draw(Canvas canvas) {
        for (BaseWidget knob : this.knobs) {
            knob.draw(canvas);
        }
        for (LevelMeterSurface button : this.buttons) {
            button.draw(canvas);
        }
    }

    @Override  // SurfaceComponent
    public final boolean onTouch2(MotionEvent motionEvent) {
        // Only the knobs receive touches. The meters are drawn but never get the event, and it is
        // always reported as consumed.
        for (BaseWidget knob : this.knobs) {
            knob.onTouchEvent(motionEvent);
        }
        return true;
    }
}
