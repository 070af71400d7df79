/*
 * Shows a two-panel stereo section in which each panel holds a pair of knobs, a toggle, two level
 * meters and two range meters, with a mid/side toggle between the panels. configure binds the
 * knobs and toggles to the first six row slots and picks one of two bindings from the row flag.
 * Flagged rows give each panel its own toggle state and show the mode as off, while unflagged rows
 * share one toggle state and listen to slot 5 as the mode. Mode changes relabel the panels and
 * show or hide the lower knobs. update detaches the bound children and the mode listener, and
 * layout centers both panels in the surface.
 */
package com.pelverix.mixingstationlibrary.surface.channel2;

import app.graph.leaf.BoolNode;
import app.grid.Row;
import app.grid.RowBuffer;
import app.model.Node;
import app.model.ValueListener;
import app.scale.config.ScaleConfig;
import a.a.b.a.a.b.o.parameter.DecibelScale;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import com.pelverix.mixingstationlibrary.surface.curve.RangeTableSurface;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.RotaryKnob;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import com.pelverix.mixingstationlibrary.surface.fader.scale.LevelMeterSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;

public final class MidSideSurface
        extends ServiceSurface
        implements ValueListener {

    private final RotaryKnob leftTopKnob;

    private final RotaryKnob leftBottomKnob;

    private final RotaryKnob rightTopKnob;

    private final RotaryKnob rightBottomKnob;

    private final ToggleSurface maleButton;

    private final ToggleSurface maleButtonRight;

    private final ToggleSurface midSideButton;

    /**
     * Panel titles above the upper and lower panels; setMidSideMode rewrites their text.
     */
    private final TextLabel labelA;

    private final TextLabel labelB;

    /**
     * Four level meters bound to consecutive input cells; indexes 0 and 2 sit in the upper panel,
     * and 1 and 3 in the lower one.
     */
    private final LevelMeterSurface[] sendKnobs;

    /**
     * Four range meters on the scratch table; indexes 0 and 1 sit in the upper panel, and 2 and 3
     * in the lower one.
     */
    private final RangeTableSurface[] meters;

    /**
     * Border frames drawn behind each panel; layout sets their bounds.
     */
    private final BorderFrame lowerPanel;

    private final BorderFrame upperPanel;

    public MidSideSurface(BaseSurface surface) {
        super(surface);
        midSideButton = new ToggleSurface(this.surface, "M/S");

        labelA = new TextLabel(this.surface, "A", 1);
        labelB = new TextLabel(this.surface, "B", 1);

        sendKnobs = new LevelMeterSurface[4];
        upperPanel = new BorderFrame();
        lowerPanel = new BorderFrame();
        meters = new RangeTableSurface[4];

        leftTopKnob = new RotaryKnob(surface);
        rightTopKnob = new RotaryKnob(surface);
        maleButton = new ToggleSurface(surface, "Male");
        leftBottomKnob = new RotaryKnob(surface);
        rightBottomKnob = new RotaryKnob(surface);
        maleButtonRight = new ToggleSurface(surface, "Male");

        // Each meter gets its own DecibelScale for its bands.
        for (int i = 0; i < sendKnobs.length; i++) {
            LevelMeterSurface knob = new LevelMeterSurface(surface, null);
            knob.setBands(new DecibelScale());
            sendKnobs[i] = knob;
        }

        for (int i = 0; i < meters.length; i++) {
            meters[i] = new RangeTableSurface(surface);
        }
    }

    /**
     * Called when the observed mid/side state changes
     */
    @Override
    public final void onChange(Object value, Object sender, Object node) {
        // Expects a Boolean value from the mode node.
        setMidSideMode((Boolean) value);
    }

    @Override
    public final void configure(Row group, MixService service, int channel, int cell) {
        ScaleConfig[] scales = group.scaleConfigs;

        if (group.isFlagged()) {
            leftTopKnob.bindWithLabel(group.cellStates[0], scales[0].buildScale(), scales[0].name);
            rightTopKnob.bindWithLabel(group.cellStates[1], scales[1].buildScale(), scales[1].name);

            leftBottomKnob.bindWithLabel(group.cellStates[2], scales[2].buildScale(), scales[2].name);
            rightBottomKnob.bindWithLabel(group.cellStates[3], scales[3].buildScale(), scales[3].name);

            maleButton.attachState(new BoolNode(group.cellStates[4]), true, true);
            maleButtonRight.attachState(new BoolNode(group.cellStates[5]), true, true);
            // Flagged rows show the mode toggle as off without binding it to state, so
            // setMidSideMode is not called and the labels keep their earlier text.
            midSideButton.applyValue(false);
        } else {
            leftTopKnob.bindWithLabel(group.cellStates[0], scales[0].buildScale(), scales[0].name);
            rightTopKnob.bindWithLabel(group.cellStates[1], scales[1].buildScale(), scales[1].name);

            leftBottomKnob.bindWithLabel(group.cellStates[2], scales[2].buildScale(), scales[2].name);
            rightBottomKnob.bindWithLabel(group.cellStates[3], scales[3].buildScale(), scales[3].name);

            maleButton.attachState(new BoolNode(group.cellStates[4]), true, true);
            // Both toggles bind slot 4 here, so they move together, and slot 5 is left for the
            // mode.
            maleButtonRight.attachState(new BoolNode(group.cellStates[4]), true, true);

            Node midSideState = new BoolNode(group.cellStates[5]);

            // Registers before applying the current value so later changes relabel the panels;
            // update removes this listener.
            midSideState.addListener(this, false);
            setMidSideMode((Boolean) midSideState.getValue());
            midSideButton.attachState(midSideState, true, true);
        }

        RowBuffer buffer = service.mixSession.inputs;

        // Four cells per channel: channel 3 reads cells 12 to 15.
        int sendOffset = channel << 2;
        for (int i = 0; i < sendKnobs.length; i++) {
            sendKnobs[i].bindModel(buffer.cells[sendOffset + i]);
        }

        // Scratch holds ten entries per channel. Channel 2 gives 20, 22, 21 and 23 for meters 0 to
        // 3, so the upper panel reads the even entries and the lower panel the odd ones.
        channel *= 10;
        meters[0].setTable(buffer.scratch, channel);
        meters[1].setTable(buffer.scratch, channel + 2);
        meters[2].setTable(buffer.scratch, channel + 1);
        meters[3].setTable(buffer.scratch, channel + 3);
    }

    @Override
    public final void update() {
        // Detaches every bound child; the labels and panels are not detached.
        for (LevelMeterSurface knob : sendKnobs) {
            knob.onDetach();
        }
        for (RangeTableSurface meter : meters) {
            meter.onDetach();
        }
        leftTopKnob.onDetach();
        rightTopKnob.onDetach();
        maleButton.onDetach();
        leftBottomKnob.onDetach();
        rightBottomKnob.onDetach();
        maleButtonRight.onDetach();
        // The mode listener and toggle exist only for unflagged rows.
        if (midSideButton.state != null) {
            midSideButton.state.removeListener(this);
        }
        midSideButton.onDetach();
    }

    @Override
    public final void layout() {
        // These locals shadow the surface's own size, which is read below through this.width and
        // this.height.
        float width = Dimens.elementWidth;
        float height = Dimens.buttonHeight;
        float ms_elementHeightView = Dimens.knobHeight;

        float ms_heightLabel = ms_elementHeightView * 0.25f;
        // Centers a button inside a knob-high row: a knob height of 80 and a button height of 40
        // give a shift of 20.
        float ms_buttonYShift = (ms_elementHeightView - height) * 0.5f;

        // At least 3 margins. For example, this.width 1200, width 100 and meterWidth 20 give
        // (900+80)/12 ≈ 81.7.
        float ms_padding = Math.max(Dimens.margin * 3, ((this.width - width * 3) + Dimens.meterWidth * 4) / 12.0f);
        // Matches one panel row: four meters, three elements, padding steps summing to four
        // paddings, plus a margin at each side.
        float ms_width = 3 * width + 4 * ms_padding + 4 * Dimens.meterWidth + Dimens.margin * 2;
        float ms_height = ms_elementHeightView + Dimens.margin * 2;

        // Vertical gap of at least eight margins, used half above and half below the mode toggle.
        float ms_space = Math.max(Dimens.margin * 8, (this.height - ms_height * 2 - height) / 5.0f);

        // mx and my center both panels, the gap and the toggle in the surface.
        float mx = (this.width * 0.5f) - (0.5f * ms_width);
        float my = this.height * 0.5f - (ms_height * 2 + ms_space + height) * 0.5f;
        float x = mx + Dimens.margin;

        // Upper mid side, A
        labelA.layout(mx, my - ms_heightLabel, width, ms_heightLabel);
        upperPanel.setSize(mx, my, ms_width, ms_height);
        float y = my + Dimens.margin;
        sendKnobs[0].layout(x, y, Dimens.meterWidth, ms_elementHeightView);
        // Steps after a meter or the right knob add half a padding; steps after the left knob or
        // the toggle add a full one.
        x += 0.5f * ms_padding + Dimens.meterWidth;
        meters[0].layout(x, y, Dimens.meterWidth, ms_elementHeightView);
        x += 0.5f * ms_padding + Dimens.meterWidth;
        leftTopKnob.layout(x, y, width, ms_elementHeightView);
        x += width + ms_padding;
        rightTopKnob.layout(x, y, width, ms_elementHeightView);
        x += 0.5f * ms_padding + width;
        meters[1].layout(x, y, Dimens.meterWidth, ms_elementHeightView);
        x += 0.5f * ms_padding + Dimens.meterWidth;
        maleButton.layout(x, y + ms_buttonYShift, width, height);
        x += width + ms_padding;
        sendKnobs[2].layout(x, y, Dimens.meterWidth, ms_elementHeightView);

        // Mid side button
        my = y + ms_height + ms_space * 0.5f;
        midSideButton.layout(mx, my, width, height);

        // Lower mid side, B
        my = my + height + ms_space * 0.5f;
        labelB.layout(mx, my - ms_heightLabel, width, ms_heightLabel);
        lowerPanel.setSize(mx, my, ms_width, ms_height);
        x = mx + Dimens.margin;
        y = my + Dimens.margin;
        sendKnobs[1].layout(x, y, Dimens.meterWidth, ms_elementHeightView);
        x += 0.5f * ms_padding + Dimens.meterWidth;
        meters[2].layout(x, y, Dimens.meterWidth, ms_elementHeightView);
        x += 0.5f * ms_padding + Dimens.meterWidth;
        leftBottomKnob.layout(x, y, width, ms_elementHeightView);
        x += width + ms_padding;
        rightBottomKnob.layout(x, y, width, ms_elementHeightView);
        x += 0.5f * ms_padding + width;
        meters[3].layout(x, y, Dimens.meterWidth, ms_elementHeightView);
        x += 0.5f * ms_padding + Dimens.meterWidth;
        maleButtonRight.layout(x, y + ms_buttonYShift, width, height);
        x += width + ms_padding;
        sendKnobs[3].layout(x, y, Dimens.meterWidth, ms_elementHeightView);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Panel borders and labels paint first so controls and meters draw over them.
        upperPanel.drawBorder(canvas);
        lowerPanel.drawBorder(canvas);
        labelA.draw(canvas);
        labelB.draw(canvas);

        leftTopKnob.draw(canvas);
        rightTopKnob.draw(canvas);
        maleButton.draw(canvas);

        leftBottomKnob.draw(canvas);
        rightBottomKnob.draw(canvas);
        maleButtonRight.draw(canvas);

        midSideButton.draw(canvas);

        for (LevelMeterSurface knob : sendKnobs) {
            knob.draw(canvas);
        }

        for (RangeTableSurface meter : meters) {
            meter.draw(canvas);
        }
    }

    @Override
    public final boolean onTouch2(MotionEvent event) {
        // Only knobs and toggles receive touches, so the meters are display only; the result is
        // always false.
        leftTopKnob.onTouchEvent(event);
        rightTopKnob.onTouchEvent(event);
        maleButton.onTouchEvent(event);

        leftBottomKnob.onTouchEvent(event);
        rightBottomKnob.onTouchEvent(event);
        maleButtonRight.onTouchEvent(event);
        midSideButton.onTouchEvent(event);
        return false;
    }

    private void setMidSideMode(Boolean b) {
        // Unboxes b, so a null value throws; true shows Mid and Side with the lower knobs visible,
        // and false shows L and R and hides them.
        if (b) {
            labelA.setText("Mid");
            labelB.setText("Side");
        } else {
            labelA.setText("L");
            labelB.setText("R");
        }
        leftBottomKnob.setVisible(b);
        rightBottomKnob.setVisible(b);
    }
}
