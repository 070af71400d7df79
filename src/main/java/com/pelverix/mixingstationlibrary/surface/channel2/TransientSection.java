/*
 * Builds a panel with two identical units, A and B, each made of attack, sustain and gain knobs
 * between a pair of level meters, inside a border frame with a label above it. configure binds the
 * six knobs to the row's cell states and the four meters to the input cells of the channel index,
 * using the session's tick set as meter bands. layout centres the two stacked frames with the same
 * scheme as the gate panel but without toggles. draw, update and touch handling each walk the
 * widgets in a fixed order.
 */
package com.pelverix.mixingstationlibrary.surface.channel2;

import android.graphics.Canvas;
import android.view.Gravity;
import android.view.MotionEvent;

import app.grid.Row;
import app.grid.RowBuffer;
import app.scale.TickSet;
import app.scale.config.ScaleConfig;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.RotaryKnob;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import com.pelverix.mixingstationlibrary.surface.fader.scale.LevelMeterSurface;

public final class TransientSection extends ServiceSurface {

    private final RotaryKnob attackKnobA;
    private final RotaryKnob sustainKnobA;
    private final RotaryKnob gainKnobA;
    private final RotaryKnob attackKnobB;
    private final RotaryKnob sustainKnobB;
    private final RotaryKnob gainKnobB;
    private TextLabel knobA;
    private TextLabel knobB;
    /**
     * Meters 0 and 2 flank unit A, and meters 1 and 3 flank unit B.
     */
    private LevelMeterSurface[] meters;
    private BorderFrame upperCurve;
    private BorderFrame lowerCurve;

    public TransientSection(final BaseSurface surface) {
        super(surface);
        this.knobA = new TextLabel(this.surface, "A", Gravity.CENTER_HORIZONTAL);
        this.knobB = new TextLabel(this.surface, "B", Gravity.CENTER_HORIZONTAL);

        this.attackKnobA = new RotaryKnob(surface);
        this.sustainKnobA = new RotaryKnob(surface);
        this.gainKnobA = new RotaryKnob(surface);
        this.attackKnobB = new RotaryKnob(surface);
        this.sustainKnobB = new RotaryKnob(surface);
        this.gainKnobB = new RotaryKnob(surface);

        this.upperCurve = new BorderFrame();
        this.lowerCurve = new BorderFrame();

        this.meters = new LevelMeterSurface[4];
        for (int i = 0; i < this.meters.length; i++) {
            this.meters[i] = new LevelMeterSurface(surface, null);
        }
    }

    @Override
    public void configure(Row channelBuffer, MixService rs, int index, int outlet) {
        ScaleConfig[] scales = channelBuffer.scaleConfigs;

        // Unit A uses cell states and scale configs 0 to 2, and unit B uses 3 to 5; the labels are
        // fixed strings.
        this.attackKnobA.bindWithLabel(channelBuffer.cellStates[0], scales[0].buildScale(), "Attack");
        this.sustainKnobA.bindWithLabel(channelBuffer.cellStates[1], scales[1].buildScale(), "Sustain");
        this.gainKnobA.bindWithLabel(channelBuffer.cellStates[2], scales[2].buildScale(), "Gain");

        this.attackKnobB.bindWithLabel(channelBuffer.cellStates[3], scales[3].buildScale(), "Attack");
        this.sustainKnobB.bindWithLabel(channelBuffer.cellStates[4], scales[4].buildScale(), "Sustain");
        this.gainKnobB.bindWithLabel(channelBuffer.cellStates[5], scales[5].buildScale(), "Gain");

        RowBuffer buffer = rs.mixSession.inputs;
        TickSet bands = rs.mixSession.clips.tickSetA;
        // Four input cells per channel: index 1 gives base 4, so meters 0 to 3 bind cells 4 to 7.
        int base = index << 2;
        for (int i = 0; i < this.meters.length; i++) {
            // Bands are reassigned from the session on every configure call, so they follow the
            // current session.
            this.meters[i].setBands(bands);
            this.meters[i].bindModel(buffer.cells[base + i]);
        }
    }

    @Override
    public void update() {
        // Calls onDetach on each meter and knob; the labels and frames get no call.
        for (LevelMeterSurface meter : this.meters) {
            meter.onDetach();
        }
        this.attackKnobA.onDetach();
        this.sustainKnobA.onDetach();
        this.gainKnobA.onDetach();
        this.attackKnobB.onDetach();
        this.sustainKnobB.onDetach();
        this.gainKnobB.onDetach();
    }

    @Override
    public void layout() {
        float knobSize = Dimens.knobWidth;
        float knobHeight = Dimens.knobHeight;
        float meterWidth = Dimens.meterWidth;
        // The spacing is at least three paddings; otherwise it is a twelfth of the width minus
        // three knob widths plus two meter widths. Width 600, knob 40, meter 10 and padding 4 give
        // max(12, 500/12 = 41.7) = 41.7.
        float knobSpacing = Math.max(Dimens.padding * 3, (this.width - 3 * knobSize + 2 * meterWidth) / 12);

        // A row uses padding + meter + three knobs + four gaps + meter, so the second padding is
        // the right margin. With the numbers above, maxWidth is 120 + 166.7 + 20 + 8 = 314.7.
        float maxWidth = 3 * knobSize + 4 * knobSpacing + 2 * meterWidth + Dimens.padding * 2;
        float r = knobHeight + Dimens.padding * 2;
        // r is the height of one frame, a knob with a padding above and below, and top is the gap
        // between the frames, at least eight paddings.
        float top = Math.max(Dimens.padding * 8, (this.height - r * 2) / 5);

        float left = this.width * 0.5f - maxWidth * 0.5f;
        // margin centres both frames and their gap vertically; height 300 with r 56 and top 37.6
        // gives 75.2.
        float margin = this.height * 0.5f - (r * 2 + top) * 0.5f;

        float xCursor = left;
        float yCursor = margin;
        // Label A is a quarter of a knob height tall and ends at the top edge of the upper frame.
        this.knobA.layout(xCursor, margin - knobHeight * 0.25f, knobSize, knobHeight * 0.25f);
        this.upperCurve.setSize(left, margin, maxWidth, r);

        xCursor += Dimens.padding;
        yCursor += Dimens.padding;
        this.meters[0].layout(xCursor, yCursor, meterWidth, knobHeight);
        xCursor += meterWidth + knobSpacing;
        this.attackKnobA.layout(xCursor, yCursor, knobSize, knobHeight);
        xCursor += knobSize + knobSpacing;
        this.sustainKnobA.layout(xCursor, yCursor, knobSize, knobHeight);
        xCursor += knobSize + knobSpacing;
        this.gainKnobA.layout(xCursor, yCursor, knobSize, knobHeight);
        // Meter 2 closes unit A's row, one knob plus one gap to the right of the gain knob.
        this.meters[2].layout(xCursor + (knobSize + knobSpacing), yCursor, meterWidth, knobHeight);

        // the lower unit starts one gap below the bottom of the upper frame
        yCursor = top + r + margin;
        this.knobB.layout(left, yCursor - knobHeight * 0.25f, knobSize, knobHeight * 0.25f);
        this.lowerCurve.setSize(left, yCursor, maxWidth, r);

        // x restarts at the left edge so unit B's columns line up with unit A's.
        xCursor = left + Dimens.padding;
        yCursor += Dimens.padding;
        this.meters[1].layout(xCursor, yCursor, meterWidth, knobHeight);
        xCursor += meterWidth + knobSpacing;
        this.attackKnobB.layout(xCursor, yCursor, knobSize, knobHeight);
        xCursor += knobSize + knobSpacing;
        this.sustainKnobB.layout(xCursor, yCursor, knobSize, knobHeight);
        xCursor += knobSize + knobSpacing;
        this.gainKnobB.layout(xCursor, yCursor, knobSize, knobHeight);
        this.meters[3].layout(xCursor + (knobSize + knobSpacing), yCursor, meterWidth, knobHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        // Frames are drawn first so the labels, knobs and meters paint over them.
        this.upperCurve.drawBorder(canvas);
        this.lowerCurve.drawBorder(canvas);

        this.knobA.draw(canvas);
        this.knobB.draw(canvas);
        this.attackKnobA.draw(canvas);
        this.sustainKnobA.draw(canvas);
        this.gainKnobA.draw(canvas);
        this.attackKnobB.draw(canvas);
        this.sustainKnobB.draw(canvas);
        this.gainKnobB.draw(canvas);
        for (LevelMeterSurface surface : this.meters) {
            surface.draw(canvas);
        }
    }

    /*
* Touch handling
* ---------------------------------------------------------
*/
    @Override
    public boolean onTouch2(MotionEvent event) {
        // All six knobs receive each event, whatever its position. Their results are ignored and
        // the method always returns false.
        this.attackKnobA.onTouchEvent(event);
        this.sustainKnobA.onTouchEvent(event);
        this.gainKnobA.onTouchEvent(event);

        this.attackKnobB.onTouchEvent(event);
        this.sustainKnobB.onTouchEvent(event);
        this.gainKnobB.onTouchEvent(event);

        return false;
    }
}
