/*
 * Lays out, draws and routes touches for a panel with a level meter, an On toggle and the level
 * knob under it, two further knobs, a Freq 2 toggle and two dropdowns, one of them captioned
 * Destination. The constructor builds every control once. layoutControls must run before draw so
 * the controls and the border frame have positions. update calls onDetach on every control but the
 * caption. Drawing and touch handling call the superclass first and then each control in a fixed
 * order, and touches are never reported as consumed.
 */
package com.pelverix.mixingstationlibrary.data.ui.panels;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.track.TrackContainer;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.surface.component.layout.ControlLayoutSurface;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import com.pelverix.mixingstationlibrary.surface.fader.scale.LevelMeterSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.RotaryKnob;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

public final class FilterPanel extends ControlLayoutSurface {
    public final RotaryKnob onLevel;
    public final RotaryKnob sendStrip;
    private final BorderFrame frame;
    private final TextLabel destinationLabel;
    public final ToggleSurface onButton;
    public final LevelMeterSurface routeSend;
    public final ToggleSurface freqButton;
    public final RotaryKnob freqStrip;
    public final DropdownSelectorView sendView;
    public final DropdownSelectorView destinationView;

    public FilterPanel(BaseSurface activity, SurfaceActivity srfActivity, TrackContainer model) {
        // The menu entries come from MuteSystemPanel.createItems, so this panel shows the same
        // menu list as the other panels. The track model goes only to the meter.
        super(activity, srfActivity, MuteSystemPanel.createItems());
        this.frame = new BorderFrame();
        this.onButton = new ToggleSurface(activity, "On");
        this.onLevel = new RotaryKnob(activity);
        this.freqButton = new ToggleSurface(activity, "Freq 2");
        this.freqStrip = new RotaryKnob(activity);
        this.sendStrip = new RotaryKnob(activity);
        this.sendView = new DropdownSelectorView(activity);
        this.routeSend = new LevelMeterSurface(activity, model);
        this.destinationLabel = new TextLabel(activity, "Destination", 1);
        this.destinationView = new DropdownSelectorView(activity);
    }

    @Override
    public void update() {
        this.onButton.onDetach();
        this.onLevel.onDetach();
        this.freqButton.onDetach();
        this.freqStrip.onDetach();
        this.sendStrip.onDetach();
        this.sendView.onDetach();
        this.routeSend.onDetach();
        this.destinationView.onDetach();
    }

    @Override
    public void layoutControls(float top, float width, float height) {
        final float gap = Dimens.gap;
        // The horizontal cursor dX walks left to right. dY starts one label height plus a gap
        // below top, so every column shares the same top edge.
        float dX = 0.0f + gap;
        final float labelHeight = Dimens.labelHeight;
        float dY = top + labelHeight + gap;
        final float knobWidth = Dimens.knobWidth;
        final float knobHeight = Dimens.knobHeight;
        final float elementHeight = Dimens.buttonHeight;
        final float elementWidth = Dimens.buttonWidth;
        final float meterWidth = Dimens.meterWidth;
        // The meter takes half the panel height whatever the button and knob sizes are, and the
        // frame below is sized from it.
        this.routeSend.layout(dX, dY, meterWidth, height * 0.5f);

        dX += meterWidth + gap * 2;

        this.onButton.layout(dX, dY, elementWidth, elementHeight);
        // Centres the knob under the On button, one gap below it. With a button width of 120 and a
        // knob width of 80, it shifts right by (120-80)*0.5 = 20.
        this.onLevel.layout(dX + (elementWidth - knobWidth) * 0.5f, dY + elementHeight + gap, knobWidth, knobHeight);

        // The frame runs horizontally from the meter's left edge to the On button's right edge.
        // Its vertical extent comes from the meter alone, one gap outside on each side.
        this.frame.setRect(
                this.routeSend.left - gap,
                this.routeSend.top - gap,
                this.onButton.left + this.onButton.width + gap,
                this.routeSend.top + this.routeSend.height + gap
        );

        // Skips two button widths, leaving a button-wide space after the On column before the
        // frequency knob.
        dX += elementWidth * 2 + gap;
        this.freqStrip.layout(dX, dY, knobWidth, knobHeight);
        dX += knobWidth + gap;
        this.sendStrip.layout(dX, dY, knobWidth, knobHeight);
        // Freq 2 shares the send knob's left edge and sits one gap below its bottom.
        this.freqButton.layout(dX, dY + gap + knobHeight, elementWidth, elementHeight);

        dX += elementWidth + gap * 2;
        this.sendView.layout(dX, dY, elementWidth, elementHeight);

        // Again skips two button widths, so the Destination column sits one button width plus a
        // gap clear of the send dropdown.
        dX += elementWidth * 2 + gap;
        this.destinationLabel.layout(dX, dY, elementWidth, labelHeight);
        // The dropdown starts right under its caption, with no gap.
        this.destinationView.layout(dX, dY + labelHeight, elementWidth, elementHeight);
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The border is drawn before the controls so they paint over it where they overlap.
        this.frame.drawBorder(canvas);
        this.onButton.draw(canvas);
        this.onLevel.draw(canvas);
        this.freqButton.draw(canvas);
        this.freqStrip.draw(canvas);
        this.sendStrip.draw(canvas);
        this.sendView.draw(canvas);
        this.routeSend.draw(canvas);
        this.destinationLabel.draw(canvas);
        this.destinationView.draw(canvas);
    }

    @Override
    public boolean onTouch2(MotionEvent motionEvent) {
        // Every event goes to each listed control in turn, with no short-circuit. The meter and
        // the caption get no touches. The method returns false whatever the controls do.
        super.onTouch2(motionEvent);
        this.onButton.onTouchEvent(motionEvent);
        this.onLevel.onTouchEvent(motionEvent);
        this.freqButton.onTouchEvent(motionEvent);
        this.freqStrip.onTouchEvent(motionEvent);
        this.sendStrip.onTouchEvent(motionEvent);
        this.sendView.onTouchEvent(motionEvent);
        this.destinationView.onTouchEvent(motionEvent);
        return false;
    }
}
