/*
 * Builds a gate panel with two identical units, A and B. Each unit has an active toggle, three
 * knobs and a pair of level meters inside its own border frame, and a text label above the frame.
 * configure binds the toggles and knobs to the row's cell states and the meters to the input cells
 * of the channel index. layout stacks the two frames, centred, with the spacing derived from the
 * section size. draw and touch handling walk the same widgets in a fixed order, and update calls
 * onDetach on each bound widget.
 */
package com.pelverix.mixingstationlibrary.surface.channel2;

import a.a.b.a.a.b.o.parameter.DecibelScale;

import android.graphics.Canvas;
import android.view.Gravity;
import android.view.MotionEvent;

import app.graph.leaf.BoolNode;
import app.grid.Row;
import app.grid.RowBuffer;
import app.scale.config.ScaleConfig;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.RotaryKnob;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import com.pelverix.mixingstationlibrary.surface.fader.scale.LevelMeterSurface;

/**
 * Gate section of the channel surface.
 * Shows two units (A and B), each with an active switch and
 * the knobs Low Contour, Process and Gain.
 */
public final class GateSection extends ServiceSurface {

    private final ToggleSurface activeSwitchA;
    private final RotaryKnob lowContourKnobA;
    private final RotaryKnob processKnobA;
    private final RotaryKnob gainKnobA;
    private final ToggleSurface activeSwitchB;
    private final RotaryKnob lowContourKnobB;
    private final RotaryKnob processKnobB;
    private final RotaryKnob gainKnobB;
    /**
     * Captions "A" and "B", each placed by layout just above its unit's frame.
     */
    private TextLabel knobA;
    private TextLabel knobB;
    /**
     * Meters 0 and 2 flank unit A, and meters 1 and 3 flank unit B.
     */
    private LevelMeterSurface[] meters;
    private BorderFrame upperCurve;
    private BorderFrame lowerCurve;

    /**
     * Constructor
     *
     * @param surface the backend
     */
    public GateSection(final BaseSurface surface) {
        super(surface);
        this.knobA = new TextLabel(this.surface, "A", Gravity.CENTER_HORIZONTAL);
        this.knobB = new TextLabel(this.surface, "B", Gravity.CENTER_HORIZONTAL);

        this.activeSwitchA = new ToggleSurface(surface, "Active");
        this.lowContourKnobA = new RotaryKnob(surface);
        this.processKnobA = new RotaryKnob(surface);
        this.gainKnobA = new RotaryKnob(surface);

        this.activeSwitchB = new ToggleSurface(surface, "Active");
        this.lowContourKnobB = new RotaryKnob(surface);
        this.processKnobB = new RotaryKnob(surface);
        this.gainKnobB = new RotaryKnob(surface);

        this.upperCurve = new BorderFrame();
        this.lowerCurve = new BorderFrame();

        this.meters = new LevelMeterSurface[4];
        for (int i = 0; i < this.meters.length; i++) {
            LevelMeterSurface lm = new LevelMeterSurface(surface, null);
            // Each meter gets its own DecibelScale as bands once, at construction; configure does
            // not change the bands, unlike the other two sections.
            lm.setBands(new DecibelScale());
            this.meters[i] = lm;
        }
    }

    @Override
    public void configure(Row channelBuffer, MixService rs, int index, int outlet) {
        ScaleConfig[] scales = channelBuffer.scaleConfigs;

        // Unit A uses cell states 0 to 3 and unit B uses 4 to 7. Scale configs 0 and 4 belong to
        // the toggles and are not read, and the knobs take fixed labels rather than config names.
        this.activeSwitchA.attachState(new BoolNode(channelBuffer.cellStates[0]), true, true);
        this.lowContourKnobA.bindWithLabel(channelBuffer.cellStates[1], scales[1].buildScale(), "Low Contour");
        this.processKnobA.bindWithLabel(channelBuffer.cellStates[2], scales[2].buildScale(), "Process");
        this.gainKnobA.bindWithLabel(channelBuffer.cellStates[3], scales[3].buildScale(), "Gain");

        this.activeSwitchB.attachState(new BoolNode(channelBuffer.cellStates[4]), true, true);
        this.lowContourKnobB.bindWithLabel(channelBuffer.cellStates[5], scales[5].buildScale(), "Low Contour");
        this.processKnobB.bindWithLabel(channelBuffer.cellStates[6], scales[6].buildScale(), "Process");
        this.gainKnobB.bindWithLabel(channelBuffer.cellStates[7], scales[7].buildScale(), "Gain");

        RowBuffer buffer = rs.mixSession.inputs;
        // Four input cells per channel: index 2 gives base 8, so the meters bind cells 8 to 11.
        int base = index << 2;
        for (int i = 0; i < this.meters.length; i++) {
            this.meters[i].bindModel(buffer.cells[base + i]);
        }
    }

    @Override
    public void update() {
        // Calls onDetach on each meter, toggle and knob; the labels and frames get no call.
        for (LevelMeterSurface meter : this.meters) {
            meter.onDetach();
        }

        this.activeSwitchA.onDetach();
        this.lowContourKnobA.onDetach();
        this.processKnobA.onDetach();
        this.gainKnobA.onDetach();

        this.activeSwitchB.onDetach();
        this.lowContourKnobB.onDetach();
        this.processKnobB.onDetach();
        this.gainKnobB.onDetach();
    }

    @Override
    public void layout() {
        float toggleWidth = Dimens.buttonWidth;
        float toggleHeight = Dimens.buttonHeight;
        float knobSize = Dimens.knobWidth;
        float knobHeight = Dimens.knobHeight;
        float meterWidth = Dimens.meterWidth;
        // The spacing is at least four paddings; above that, it spreads the width left after three
        // knobs, two meters and a toggle over twelve gaps. Width 600, knob 40, meter 10, toggle 50
        // and padding 4 give max(16, 410/12 = 34.2) = 34.2.
        float knobSpacing = Math.max(Dimens.padding * 4, (this.width - 3 * knobSize - 2 * meterWidth - toggleWidth) / 12);
        // A row uses padding + meter + toggle + three knobs + five gaps + meter, so the second
        // padding in maxWidth leaves the same margin on the right.
        float maxWidth = 3 * knobSize + toggleWidth + 5 * knobSpacing + 2 * meterWidth + Dimens.padding * 2;

        // r is the height of one frame: a knob with one padding above and below.
        float r = knobHeight + Dimens.padding * 2;
        // top is the vertical gap between the two frames, at least eight paddings.
        float top = Math.max(Dimens.padding * 8, (this.height - 2 * r) / 5);

        float left = this.width * 0.5f - maxWidth * 0.5f;
        // margin centres both frames and the gap between them. Height 300, knobHeight 48 and
        // padding 4 give r 56, top max(32, 37.6) = 37.6 and margin 150 - 74.8 = 75.2, so the lower
        // frame spans 168.8 to 224.8 and leaves 75.2 below it.
        float margin = this.height * 0.5f - (r * 2 + top) * 0.5f;

        float xCursor = left;
        float yCursor = margin;
        // Label A is a quarter of a knob height tall and ends exactly at the top edge of the upper
        // frame.
        this.knobA.layout(xCursor, margin - knobHeight * 0.25f, knobSize, knobHeight * 0.25f);
        this.upperCurve.setSize(left, margin, maxWidth, r);

        xCursor += Dimens.padding;
        yCursor += Dimens.padding;
        this.meters[0].layout(xCursor, yCursor, meterWidth, knobHeight);
        xCursor += meterWidth + knobSpacing;
        // The toggle is centred vertically against the knob height.
        this.activeSwitchA.layout(xCursor, yCursor + (knobHeight - toggleHeight) * 0.5f, toggleWidth, toggleHeight);
        xCursor += toggleWidth + knobSpacing;
        this.lowContourKnobA.layout(xCursor, yCursor, knobSize, knobHeight);
        xCursor += knobSize + knobSpacing;
        this.processKnobA.layout(xCursor, yCursor, knobSize, knobHeight);
        xCursor += knobSize + knobSpacing;
        this.gainKnobA.layout(xCursor, yCursor, knobSize, knobHeight);
        // Meter 2 sits one knob plus one gap to the right of the gain knob, closing unit A's row.
        this.meters[2].layout(xCursor + (knobSize + knobSpacing), yCursor, meterWidth, knobHeight);

        // the lower unit starts below the inner top of the upper one
        yCursor = top + r + margin;
        // Label B sits above the lower frame the same way label A sits above the upper one.
        this.knobB.layout(left, yCursor - knobHeight * 0.25f, knobSize, knobHeight * 0.25f);
        this.lowerCurve.setSize(left, yCursor, maxWidth, r);

        // x restarts at the left edge so unit B's columns line up with unit A's.
        xCursor = left + Dimens.padding;
        yCursor += Dimens.padding;
        this.meters[1].layout(xCursor, yCursor, meterWidth, knobHeight);
        xCursor += meterWidth + knobSpacing;
        this.activeSwitchB.layout(xCursor, yCursor + (knobHeight - toggleHeight) * 0.5f, toggleWidth, toggleHeight);
        xCursor += toggleWidth + knobSpacing;
        this.lowContourKnobB.layout(xCursor, yCursor, knobSize, knobHeight);
        xCursor += knobSize + knobSpacing;
        this.processKnobB.layout(xCursor, yCursor, knobSize, knobHeight);
        xCursor += knobSize + knobSpacing;
        this.gainKnobB.layout(xCursor, yCursor, knobSize, knobHeight);
        this.meters[3].layout(xCursor + (knobSize + knobSpacing), yCursor, meterWidth, knobHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        // Frames are drawn first so the labels, controls and meters paint over them.
        this.upperCurve.drawBorder(canvas);
        this.lowerCurve.drawBorder(canvas);

        this.knobA.draw(canvas);
        this.knobB.draw(canvas);
        this.activeSwitchA.draw(canvas);
        this.lowContourKnobA.draw(canvas);
        this.processKnobA.draw(canvas);
        this.gainKnobA.draw(canvas);
        this.activeSwitchB.draw(canvas);
        this.lowContourKnobB.draw(canvas);
        this.processKnobB.draw(canvas);
        this.gainKnobB.draw(canvas);
        for (LevelMeterSurface surface : this.meters) {
            surface.draw(canvas);
        }
    }

    @Override
    public boolean onTouch2(MotionEvent event) {
        // Each event goes to all eight controls, whatever its position. Their return values are
        // ignored and false is always returned; meters and labels get no touches.
        this.activeSwitchA.onTouchEvent(event);
        this.lowContourKnobA.onTouchEvent(event);
        this.processKnobA.onTouchEvent(event);
        this.gainKnobA.onTouchEvent(event);

        this.activeSwitchB.onTouchEvent(event);
        this.lowContourKnobB.onTouchEvent(event);
        this.processKnobB.onTouchEvent(event);
        this.gainKnobB.onTouchEvent(event);

        return false;
    }
}
