/*
 * Builds a channel strip panel from child controls: two columns of toggles and knobs, five bypass
 * groups that each hold two knobs and a pair of indicators, and a bottom block with a peak-meter
 * toggle and filter and return knobs. configure binds every control to a block of 29 state slots
 * per cell and subscribes to the fader slot. update detaches every child and the listener, so
 * configure must have run before it. layout places the children from Dimens and the surface size,
 * and draw paints them with only one of the two indicator sets visible. onTouch2 forwards each
 * event to every interactive child, and fader changes decide which indicator set is drawn.
 */
package com.pelverix.mixingstationlibrary.surface.channel2;

import app.graph.leaf.BoolNode;
import app.graph.leaf.SendingNode;
import app.grid.Row;
import app.grid.RowBuffer;
import app.model.BaseNode;
import app.model.ValueListener;
import app.scale.config.ScaleConfig;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import com.pelverix.mixingstationlibrary.surface.curve.ScaledTableSurface;
import com.pelverix.mixingstationlibrary.surface.curve.TableValueSurface;
import com.pelverix.mixingstationlibrary.surface.widget.RotaryKnob;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;

public final class ChannelSurface2
        extends ServiceSurface
        implements ValueListener {

    private final ToggleSurface activeButton;

    private final ToggleSurface sbcButton;

    private final ToggleSurface autoButton;

    /**
     * One bypass toggle per group; index k matches topKnobs, bottomKnobs and both indicator
     * arrays, and all of them are sized 5 in the constructor.
     */
    private final ToggleSurface[] bypassButtons;

    private final RotaryKnob gainKnob;

    private final RotaryKnob highKnob;

    private final RotaryKnob midKnob;

    private final RotaryKnob lowKnob;

    private final RotaryKnob panKnob;

    private final RotaryKnob sendKnob;

    private final RotaryKnob returnKnob;

    private final RotaryKnob filterKnob;

    private final RotaryKnob[] bottomKnobs;

    private final RotaryKnob[] topKnobs;

    private final ToggleSurface peakMeterButton;

    /**
     * For each group both indicator arrays share one scratch index and one layout rectangle; draw
     * shows only one of the two sets at a time.
     */
    private final ScaledTableSurface[] upperIndicators;
    private final TableValueSurface[] lowerIndicators;

    /**
     * State node at slot 28 of the cell, set by configure; it drives peakMeterButton and notifies
     * onChange. It stays null until configure runs.
     */
    private SendingNode fader;

    /**
     * True draws lowerIndicators and false draws upperIndicators; configure sets it from the fader
     * value, and it starts true before that.
     */
    private boolean useIndicators = true;

    public ChannelSurface2(BaseSurface surface) {
        super(surface);
        activeButton = new ToggleSurface(this.surface, "Active");
        sbcButton = new ToggleSurface(this.surface, "SBC");
        autoButton = new ToggleSurface(this.surface, "Auto");
        bypassButtons = new ToggleSurface[5];
        peakMeterButton = new ToggleSurface(this.surface, "Peak Meter");
        topKnobs = new RotaryKnob[5];
        bottomKnobs = new RotaryKnob[5];

        upperIndicators = new ScaledTableSurface[5];
        lowerIndicators = new TableValueSurface[5];
        gainKnob = new RotaryKnob(surface);
        highKnob = new RotaryKnob(surface);
        midKnob = new RotaryKnob(surface);
        lowKnob = new RotaryKnob(surface);
        panKnob = new RotaryKnob(surface);
        sendKnob = new RotaryKnob(surface);
        returnKnob = new RotaryKnob(surface);
        filterKnob = new RotaryKnob(surface);
        // The loop bound comes from bypassButtons but fills all five per-group arrays, which works
        // because every one of them was allocated with length 5.
        for (int i = 0; i < bypassButtons.length; i++) {
            bypassButtons[i] = new ToggleSurface(surface, "Bypass");
            topKnobs[i] = new RotaryKnob(surface);
            bottomKnobs[i] = new RotaryKnob(surface);
            upperIndicators[i] = new ScaledTableSurface(surface);
            lowerIndicators[i] = new TableValueSurface(surface);
        }
    }

    @Override
    public final void configure(Row group, MixService service, int channel, int cell) {
        final int rowId = group.rowIndex;

        // Each cell owns 29 consecutive slots in cellStates and scaleConfigs; for cell 1 the block
        // starts at 29, so gainKnob reads slot 31.
        int offset = 29 * cell;
        ScaleConfig[] scales = group.scaleConfigs;

        activeButton.attachState(new BoolNode(group.cellStates[offset + 0]), true, true);
        gainKnob.bindWithLabel(group.cellStates[offset + 2], scales[offset + 2].buildScale(), scales[offset + 2].name);
        highKnob.bindWithLabel(group.cellStates[offset + 3], scales[offset + 3].buildScale(), scales[offset + 3].name);
        midKnob.bindWithLabel(group.cellStates[offset + 4], scales[offset + 4].buildScale(), scales[offset + 4].name);
        autoButton.attachState(new BoolNode(group.cellStates[offset + 5]), true, true);
        lowKnob.bindWithLabel(group.cellStates[offset + 6], scales[offset + 6].buildScale(), scales[offset + 6].name);
        sbcButton.attachState(new BoolNode(group.cellStates[offset + 7]), true, true);
        panKnob.bindWithLabel(group.cellStates[offset + 8], scales[offset + 8].buildScale(), scales[offset + 8].name);
        sendKnob.bindWithLabel(group.cellStates[offset + 10], scales[offset + 10].buildScale(), scales[offset + 10].name);
        returnKnob.bindWithLabel(group.cellStates[offset + 11], scales[offset + 11].buildScale(), scales[offset + 11].name);
        filterKnob.bindWithLabel(group.cellStates[offset + 12], scales[offset + 12].buildScale(), scales[offset + 12].name);

        fader = group.cellStates[offset + 28];
        // peakMeterButton wraps the same fader node that this surface listens to.
        peakMeterButton.attachState(new BoolNode(fader), true, true);
        fader.addListener(this, false);
        // Applies the current value at once so useIndicators matches the node before any change
        // arrives; the value must be a Float or the cast fails.
        setActiveFromValue((Float) fader.getValue());

        RowBuffer buffer = service.mixSession.inputs;

        for (int k = 0; k < bypassButtons.length; k++) {
            // Group k uses three slots after the first 13. For k = 2 in cell 0 the offset is 6, so
            // the group reads slots 19, 20 and 21; k = 4 ends at slot 27, just below the fader
            // slot.
            offset = 29 * cell + k * 3;
            // Scratch index for the group's indicators: rowId 1, k 2 and cell 1 give 10 + 4 + 1 =
            // 15. With cell 0 or 1 the two cells interleave inside the row's block of ten.
            int scratchOffset = rowId * 10 + k * 2 + cell;

            topKnobs[k].bindWithLabel(group.cellStates[offset + 13], scales[offset + 13].buildScale(), scales[offset + 13].name);
            bottomKnobs[k].bindWithLabel(group.cellStates[offset + 14], scales[offset + 14].buildScale(), scales[offset + 14].name);
            bypassButtons[k].attachState(new BoolNode(group.cellStates[offset + 15]), true, true);

            // Indicators
            {
                ScaledTableSurface indicator = upperIndicators[k];
                BaseNode table = buffer.scratch;
                // A missing scratch table hides the upper indicator, and its previous index and
                // table are left in place.
                if (table == null) {
                    indicator.visible = false;
                } else {
                    indicator.visible = true;
                    indicator.index = scratchOffset;
                    indicator.table = table;
                }
            }

            {
                TableValueSurface indicator = lowerIndicators[k];
                // The lower indicator is bound even when scratch is null, and its visibility is
                // not changed.
                indicator.index = scratchOffset;
                indicator.table = buffer.scratch;
            }
        }
    }

    @Override
    public final void update() {
        // Removes this surface from the fader set in configure so that node stops calling
        // onChange; this throws if configure never ran, because fader is still null.
        fader.removeListener(this);
        for (ScaledTableSurface indicator : upperIndicators) {
            indicator.onDetach();
        }
        for (TableValueSurface indicator : lowerIndicators) {
            indicator.onDetach();
        }
        peakMeterButton.onDetach();
        gainKnob.onDetach();
        highKnob.onDetach();
        midKnob.onDetach();
        lowKnob.onDetach();
        panKnob.onDetach();
        sendKnob.onDetach();
        returnKnob.onDetach();
        filterKnob.onDetach();
        activeButton.onDetach();
        sbcButton.onDetach();
        autoButton.onDetach();
        for (RotaryKnob knob : bottomKnobs) {
            knob.onDetach();
        }
        for (RotaryKnob knob : topKnobs) {
            knob.onDetach();
        }
        for (ToggleSurface bypassButton : bypassButtons) {
            bypassButton.onDetach();
        }
    }

    @Override
    public final void layout() {
        float x = Dimens.margin;
        float y = Dimens.margin;
        float spacing = Dimens.gap * 2;
        float w = Dimens.elementWidth;
        float h = Dimens.buttonHeight;

        float knobHeight = Dimens.knobHeight;
        // Horizontal space one bypass group uses before its extra offset: knob width, one gap and
        // the narrow indicator, matching the x advances in the loop below.
        float stride = w + Dimens.gap + 0.3f * Dimens.meterWidth;

        // Column one, all parameters without peak meter
        {
            activeButton.layout(x, y, w, h);
            y += h + spacing;
            gainKnob.layout(x, y, w, knobHeight);
            y += knobHeight + spacing;
            highKnob.layout(x, y, w, knobHeight);
            y += knobHeight + spacing;
            midKnob.layout(x, y, w, knobHeight);
            y += knobHeight + spacing;
            autoButton.layout(x, y, w, h);
        }

        // Column two, all parameters without peak meter
        {
            x += w + Dimens.margin;
            y = Dimens.margin;
            sbcButton.layout(x, y, w, h);
            y += h + spacing;
            lowKnob.layout(x, y, w, knobHeight);
            y += knobHeight + spacing;
            panKnob.layout(x, y, w, knobHeight);
            y += knobHeight + spacing;
            sendKnob.layout(x, y, w, knobHeight);
        }

        // Column three, five bypass groups with knobs and indicators
        {
            // Splits the width left after column two and five strides into five equal gaps. For
            // example, width 1000, right edge 200, stride 120 and margin 10 give
            // (800-600-10)/5 = 38. A narrow view makes this negative and the groups overlap.
            float offset = ((width - (x + w)) - (stride * 5) - Dimens.margin) / 5.0f;
            x += w + offset;
            y = Dimens.margin;
            for (int k = 0; k < 5; k++) {
                bypassButtons[k].layout(x, y, w, h);
                y += h + spacing;
                topKnobs[k].layout(x, y, w, knobHeight);
                bottomKnobs[k].layout(x, y + knobHeight + spacing, w, knobHeight);
                // y returns to the top so the indicators sit beside the knobs, spanning two knob
                // heights from the top margin.
                y = Dimens.margin;
                x += w + Dimens.gap;
                upperIndicators[k].layout(x, y, 0.3f * Dimens.meterWidth, knobHeight * 2);
                lowerIndicators[k].layout(x, y, 0.3f * Dimens.meterWidth, knobHeight * 2);
                x += 0.3f * Dimens.meterWidth + offset;
            }
        }

        // Column four, bottom button block
        {
            // Right edge of the send knob, which is the last control in column two.
            x = sendKnob.left + w;
            // Example: width 1000, sendKnob right edge 400 and w 50 give x = 400+300-150 =
            // 550. The offset is then (1000-550-100)/4 = 87.5, so the controls start at 637.5, 725
            // and 812.5.
            x += (width - x) * 0.5f - 3 * w;
            float offset = (width - x - (w * 2)) / 4.0f;
            x += offset;
            // All three bottom controls share one row placed 1.3 knob heights above the bottom
            // edge.
            y = height - knobHeight * 1.3f;
            peakMeterButton.layout(x, y, w, h);
            x += offset;
            filterKnob.layout(x, y, w, knobHeight);
            x += offset;
            returnKnob.layout(x, y, w, knobHeight);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // Children paint in this order, so later ones cover earlier ones where they overlap.
        peakMeterButton.draw(canvas);
        activeButton.draw(canvas);
        gainKnob.draw(canvas);
        highKnob.draw(canvas);
        midKnob.draw(canvas);
        autoButton.draw(canvas);
        sbcButton.draw(canvas);
        lowKnob.draw(canvas);
        panKnob.draw(canvas);
        sendKnob.draw(canvas);
        filterKnob.draw(canvas);
        returnKnob.draw(canvas);

        // Example: a fader value of 1.0 sets useIndicators to false, so the scaled upper
        // indicators draw; any other value draws the lower ones.
        if (useIndicators) {
            for (TableValueSurface indicator : lowerIndicators) {
                indicator.draw(canvas);
            }
        } else {
            for (ScaledTableSurface indicator : upperIndicators) {
                indicator.draw(canvas);
            }
        }

        for (RotaryKnob knob : bottomKnobs) {
            knob.draw(canvas);
        }
        for (RotaryKnob knob : topKnobs) {
            knob.draw(canvas);
        }
        for (ToggleSurface bypassButton : bypassButtons) {
            bypassButton.draw(canvas);
        }
    }

    @Override
    public final boolean onTouch2(MotionEvent event) {
        // Every event goes to every interactive child with no hit test here; the indicators get no
        // touches, and the result is always false.
        peakMeterButton.onTouchEvent(event);
        activeButton.onTouchEvent(event);
        gainKnob.onTouchEvent(event);
        highKnob.onTouchEvent(event);
        midKnob.onTouchEvent(event);
        autoButton.onTouchEvent(event);
        sbcButton.onTouchEvent(event);
        lowKnob.onTouchEvent(event);
        panKnob.onTouchEvent(event);
        sendKnob.onTouchEvent(event);
        autoButton.onTouchEvent(event);
        filterKnob.onTouchEvent(event);
        returnKnob.onTouchEvent(event);
        for (RotaryKnob bottomKnob : bottomKnobs) {
            bottomKnob.onTouchEvent(event);
        }
        for (RotaryKnob topKnob : topKnobs) {
            topKnob.onTouchEvent(event);
        }
        for (ToggleSurface bypassButton : bypassButtons) {
            bypassButton.onTouchEvent(event);
        }
        return false;
    }

    private void setActiveFromValue(Float value) {
        // Unboxes the value, so a null value throws; only exactly 1.0 switches to the upper
        // indicators.
        useIndicators = value != 1.0f;
    }

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        // Runs on each fader change and expects a Float value.
        setActiveFromValue((Float) value);
    }
}
