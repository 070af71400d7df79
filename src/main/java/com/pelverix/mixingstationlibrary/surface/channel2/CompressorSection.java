/*
 * Builds the compressor panel of a channel view from six knobs, two toggles, four level meters,
 * two step-table meters and three border frames, all created once in the constructor. configure
 * must run before the widgets show data: it binds the knobs and toggles to the row's cell states,
 * and binds the meters to the session's input buffer at a position chosen by the channel index.
 * layout places everything in one panel centred with sizes from Dimens. draw paints the frames
 * before the widgets, and every touch event goes to all knobs and toggles. update calls onDetach
 * on each widget that configure bound.
 */
package com.pelverix.mixingstationlibrary.surface.channel2;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.graph.leaf.BoolNode;
import app.grid.Row;
import app.grid.RowBuffer;
import app.scale.TickSet;
import app.scale.config.ScaleConfig;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.RotaryKnob;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import com.pelverix.mixingstationlibrary.surface.curve.StepTableSurface;
import com.pelverix.mixingstationlibrary.surface.fader.scale.LevelMeterSurface;

/**
 * Compressor section of the channel surface
 */
public final class CompressorSection extends ServiceSurface {

    private final RotaryKnob threshold;
    private final RotaryKnob ratio;
    private final RotaryKnob attack;
    private final RotaryKnob release;
    private final RotaryKnob knee;
    private final RotaryKnob makeupGain;
    private final ToggleSurface stereoLink;
    private final ToggleSurface autoGain;
    /**
     * Four level meters: configure binds meter i to input cell index*4+i, and layout puts meters 0
     * and 1 at the left edge of the panel and 2 and 3 at the right edge.
     */
    private final LevelMeterSurface[] meters;
    /**
     * Frame that layout sizes to the whole centred panel, one extra spacing taller than the panel
     * height.
     */
    private final BorderFrame curveView;
    /**
     * Two step-table meters that read the input buffer's scratch data at offsets index*10 and
     * index*10+1; layout places them between the threshold column and the attack row.
     */
    private final StepTableSurface[] gainReductionMeters;
    private final BorderFrame gainReductionView;
    private final BorderFrame levelView;

    /**
     * Constructor
     *
     * @param surface the backend
     */
    public CompressorSection(final BaseSurface surface) {
        super(surface);
        this.threshold = new RotaryKnob(this.surface);
        this.ratio = new RotaryKnob(this.surface);
        this.attack = new RotaryKnob(this.surface);
        this.release = new RotaryKnob(this.surface);
        this.knee = new RotaryKnob(this.surface);
        this.makeupGain = new RotaryKnob(this.surface);
        this.stereoLink = new ToggleSurface(this.surface, "Stereo link");
        this.autoGain = new ToggleSurface(this.surface, "Auto gain");
        // The arrays are allocated here and filled by the loops below, so every slot holds a
        // widget before configure, layout or draw index it.
        this.meters = new LevelMeterSurface[4];
        this.curveView = new BorderFrame();
        this.gainReductionView = new BorderFrame();
        this.levelView = new BorderFrame();
        this.gainReductionMeters = new StepTableSurface[2];

        for (int i = 0; i < this.meters.length; i++) {
            // Meters get their bands later, in configure, not here.
            this.meters[i] = new LevelMeterSurface(surface, null);
        }
        for (int i = 0; i < this.gainReductionMeters.length; i++) {
            this.gainReductionMeters[i] = new StepTableSurface(surface);
        }
    }

    @Override
    public void configure(Row channelBuffer, MixService rs, int index, int dummy) {
        // Cell state k pairs with scale config k for the six knobs, and each knob takes its label
        // from that config's name; the row needs at least eight cell states and six scale configs,
        // or configure throws ArrayIndexOutOfBoundsException.
        ScaleConfig[] scales = channelBuffer.scaleConfigs;
        this.threshold.bindWithLabel(channelBuffer.cellStates[0], scales[0].buildScale(), scales[0].name);
        this.ratio.bindWithLabel(channelBuffer.cellStates[1], scales[1].buildScale(), scales[1].name);
        this.attack.bindWithLabel(channelBuffer.cellStates[2], scales[2].buildScale(), scales[2].name);
        this.release.bindWithLabel(channelBuffer.cellStates[3], scales[3].buildScale(), scales[3].name);
        this.knee.bindWithLabel(channelBuffer.cellStates[4], scales[4].buildScale(), scales[4].name);
        this.makeupGain.bindWithLabel(channelBuffer.cellStates[5], scales[5].buildScale(), scales[5].name);
        // Compressor link
        this.stereoLink.attachState(new BoolNode(channelBuffer.cellStates[6]), true, true);
        // Cell states 6 and 7 are wrapped in BoolNode so that the toggles treat them as on/off
        // values.
        this.autoGain.attachState(new BoolNode(channelBuffer.cellStates[7]), true, true);

        TickSet bands = rs.mixSession.clips.tickSetA;

        RowBuffer buffer = rs.mixSession.inputs;
        // Each channel owns four consecutive input cells: index 3 gives base 12, so meters 0 to 3
        // bind cells 12 to 15.
        int base = index << 2;
        for (int i = 0; i < this.meters.length; i++) {
            this.meters[i].setBands(bands);
            this.meters[i].bindModel(buffer.cells[base + i]);
        }

        // Gain-reduction data uses a stride of ten scratch slots per channel, and this section
        // reads only the first two: index 3 gives offsets 30 and 31.
        int gainOfs = index * 10;
        this.gainReductionMeters[0].setTable(buffer.scratch, gainOfs + 0);
        this.gainReductionMeters[1].setTable(buffer.scratch, gainOfs + 1);
    }

    @Override
    public void update() {
        // Calls onDetach on every meter, step-table meter, toggle and knob; the border frames get
        // no call.
        for (LevelMeterSurface surface : this.meters) {
            surface.onDetach();
        }
        for (StepTableSurface meter : this.gainReductionMeters) {
            meter.onDetach();
        }

        this.stereoLink.onDetach();
        this.autoGain.onDetach();
        this.threshold.onDetach();
        this.ratio.onDetach();
        this.attack.onDetach();
        this.release.onDetach();
        this.knee.onDetach();
        this.makeupGain.onDetach();
    }

    @Override
    public void layout() {
        float knobWidth = Dimens.knobWidth;
        float knobHeight = Dimens.knobHeight;
        float knobSpacing = Dimens.padding * 2;
        float btnHeight = Dimens.buttonHeight;

        // The panel width allows for six knobs, six meter widths and twelve spacings. With example
        // sizes knobWidth 40, meterWidth 10 and padding 4 (spacing 8), it is 240 + 60 + 96 = 396.
        float panelW = 6 * knobWidth + 6 * Dimens.meterWidth + 6 * 2 * knobSpacing;
        float panelH = knobHeight * 2 + knobSpacing;
        // Centres the panel in this section's bounds; a panel larger than the section gives a
        // negative left or top.
        float top = this.height * 0.5f - panelH * 0.5f;
        float left = this.width * 0.5f - panelW * 0.5f;

        this.curveView.setSize(left, top, panelW, panelH + knobSpacing);

        float xCursor = left + knobSpacing;
        float yCursor = top + knobSpacing;
        // xCursor moves right one column at a time: the two meters of a pair are half a spacing
        // apart, and other columns are a full spacing apart.
        this.meters[0].layout(xCursor, yCursor, Dimens.meterWidth, panelH);
        xCursor += knobSpacing * 0.5f + Dimens.meterWidth;
        this.meters[1].layout(xCursor, yCursor, Dimens.meterWidth, panelH);

        xCursor += knobSpacing * 0.5f + Dimens.meterWidth;
        this.stereoLink.layout(xCursor, yCursor, knobWidth, btnHeight);
        // The two toggles share a column, and the second sits one knob height plus one spacing
        // lower, matching the threshold and ratio column beside it.
        this.autoGain.layout(xCursor, yCursor + knobHeight + knobSpacing, knobWidth, btnHeight);

        xCursor += knobWidth + knobSpacing;
        this.threshold.layout(xCursor, yCursor, knobWidth, knobHeight);
        this.ratio.layout(xCursor, yCursor + knobHeight + knobSpacing, knobWidth, knobHeight);

        xCursor += knobWidth + knobSpacing;
        this.gainReductionMeters[0].layout(xCursor, yCursor, Dimens.meterWidth, panelH);
        xCursor += knobSpacing * 0.5f + Dimens.meterWidth;
        this.gainReductionMeters[1].layout(xCursor, yCursor, Dimens.meterWidth, panelH);

        xCursor += knobSpacing * 0.5f + Dimens.meterWidth;
        // The attack, release, knee and make-up row is pushed down by half a knob height plus one
        // spacing from the top row of the earlier columns.
        yCursor += knobHeight * 0.5f + knobSpacing;
        this.attack.layout(xCursor, yCursor, knobWidth, knobHeight);
        xCursor += knobWidth + knobSpacing;
        this.release.layout(xCursor, yCursor, knobWidth, knobHeight);
        xCursor += knobWidth + knobSpacing;
        this.knee.layout(xCursor, yCursor, knobWidth, knobHeight);
        xCursor += knobWidth + knobSpacing;
        this.makeupGain.layout(xCursor, yCursor, knobWidth, knobHeight);

        xCursor += knobWidth + knobSpacing;
        // yCursor is reset so the last meter pair lines up at the top with the first pair.
        yCursor = top + knobSpacing;
        this.meters[2].layout(xCursor, yCursor, Dimens.meterWidth, panelH);
        this.meters[3].layout(xCursor + (knobSpacing * 0.5f + Dimens.meterWidth), yCursor, Dimens.meterWidth, panelH);
    }

    @Override
    public void draw(Canvas canvas) {
        // Frames are drawn first so the widgets paint over them.
        this.curveView.drawBorder(canvas);
        this.gainReductionView.drawBorder(canvas);
        this.levelView.drawBorder(canvas);

        this.threshold.draw(canvas);
        this.ratio.draw(canvas);
        this.stereoLink.draw(canvas);
        this.autoGain.draw(canvas);
        this.attack.draw(canvas);
        this.release.draw(canvas);
        this.knee.draw(canvas);
        this.makeupGain.draw(canvas);
        for (LevelMeterSurface surface : this.meters) {
            surface.draw(canvas);
        }
        for (StepTableSurface meter : this.gainReductionMeters) {
            meter.draw(canvas);
        }
    }

    /*
* Touch handling
* ---------------------------------------------------------
*/
    @Override
    public boolean onTouch2(MotionEvent event) {
        // Every event goes to all eight controls, wherever it lands. Their return values are
        // ignored and the method always returns false. Meters receive no touches.
        this.threshold.onTouchEvent(event);
        this.ratio.onTouchEvent(event);
        this.stereoLink.onTouchEvent(event);
        this.autoGain.onTouchEvent(event);
        this.attack.onTouchEvent(event);
        this.release.onTouchEvent(event);
        this.knee.onTouchEvent(event);
        this.makeupGain.onTouchEvent(event);
        return false;
    }
}
