/*
 * Lays out three groups: two level meters and a level knob inside one frame; a DelaySurface and a
 * DimSurface; and a framed column holding a captioned dropdown, a mono knob and a Mono toggle. The
 * track model goes only to the two meters. layoutControls sizes the meters from the height and
 * spaces the later items from the width, reading the delay and dim surfaces' widths back after
 * laying them out. update calls onDetach on every control but the caption. Touches reach every
 * control except the meters, and draw paints each frame before what it surrounds.
 */
package com.pelverix.mixingstationlibrary.data.ui.panels;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.track.TrackContainer;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.surface.component.layout.ControlLayoutSurface;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.channel3.dim.DimSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import com.pelverix.mixingstationlibrary.surface.fader.scale.LevelMeterSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.strip2.DelaySurface;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.RotaryKnob;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

/**
 * Source panel with two level meters, a level knob and the source selection
 */
public final class SourcePanel extends ControlLayoutSurface {
    public final RotaryKnob levelStrip;
    private final BorderFrame sourceFrame;
    private final TextLabel sourceLabel;
    private final BorderFrame outerFrame;
    public final LevelMeterSurface leftSend;
    public final LevelMeterSurface rightSend;
    public final DelaySurface meter;
    public final DimSurface indicator;
    public final RotaryKnob monoStrip;
    public final ToggleSurface monoButton;
    public final DropdownSelectorView routeView;

    public SourcePanel(BaseSurface activity, SurfaceActivity srfActivity, TrackContainer model) {
        super(activity, srfActivity, MuteSystemPanel.createItems());
        this.levelStrip = new RotaryKnob(activity);
        this.sourceFrame = new BorderFrame();
        this.sourceLabel = new TextLabel(activity, "Source", 1);
        this.outerFrame = new BorderFrame();
        this.meter = new DelaySurface(activity);
        this.leftSend = new LevelMeterSurface(activity, model);
        this.rightSend = new LevelMeterSurface(activity, model);
        this.indicator = new DimSurface(activity);
        this.monoStrip = new RotaryKnob(activity);
        this.monoButton = new ToggleSurface(activity, "Mono");
        this.routeView = new DropdownSelectorView(activity);
    }

    @Override
    public void update() {
        this.leftSend.onDetach();
        this.rightSend.onDetach();
        this.levelStrip.onDetach();
        this.meter.onDetach();
        this.indicator.onDetach();
        this.monoStrip.onDetach();
        this.monoButton.onDetach();
        this.routeView.onDetach();
    }

    @Override
    public void layoutControls(float top, float width, float height) {
        final float gap = Dimens.gap;
        final float borderLeft = 0.0f;
        float left = borderLeft + gap;
        final float labelHeight = Dimens.labelHeight;
        float dY = gap + labelHeight + top;
        // Meters take 70% of the height but no more than five button heights. Height 400 with
        // button height 40 gives min(280, 200) = 200.
        final float stripHeight = Math.min(0.7f * height, 5 * Dimens.buttonHeight);

        final float stripWidth = Dimens.knobWidth;
        final float knobHeight = Dimens.knobHeight;
        final float elementWidth = Dimens.buttonWidth;
        final float elementHeight = Dimens.buttonHeight;
        final float meterWidth = Dimens.meterWidth;
        // Spacing between the later items: the width minus the knob, three button widths, both
        // meters and one gap, shared out in five. Width 900, knob 80, button 120, meter 20 and gap
        // 5 give (900-80-360-40-5)/5 = 83.
        float gap1 = (width - stripWidth - elementWidth * 3 - 2 * meterWidth - gap) / 5;

        this.leftSend.layout(left, dY, meterWidth, stripHeight);
        left += meterWidth + gap;
        this.rightSend.layout(left, dY, meterWidth, stripHeight);
        left += meterWidth + gap;
        // Centres the knob on the panel's full height, ignoring top and dY, so it need not line up
        // with the meters.
        this.levelStrip.layout(left, (height * .5f) - knobHeight * .5f, stripWidth, knobHeight);
        // The frame's vertical extent follows the left meter alone, and its right edge sits one
        // gap past the knob.
        this.sourceFrame.setRect(
                this.leftSend.left - gap,
                this.leftSend.top - gap,
                this.levelStrip.left + this.levelStrip.width + gap,
                this.leftSend.top + this.leftSend.height + gap
        );

        left += stripWidth + gap1;
        // Laid out with a 1 by 1 size. The next step reads meter.width back, so the advance uses
        // whatever width this surface reports after layout.
        this.meter.layout(left, dY, 1.0f, 1.0f);
        left += meter.width + gap1;
        this.indicator.layout(left, dY, 1.0f, 1.0f);
        left += indicator.width + gap1;
        // The caption goes one label height above the dropdown, in the row left free by the
        // starting dY.
        this.sourceLabel.layout(left, dY - labelHeight, elementWidth, labelHeight);
        this.routeView.layout(left, dY, elementWidth, elementHeight);
        dY += elementHeight + gap;
        this.monoStrip.layout(left, dY, stripWidth, knobHeight);
        dY += knobHeight + gap;
        this.monoButton.layout(left, dY, elementWidth, elementHeight);

        // Starts one gap above the dropdown, so the caption stays outside the frame, and ends one
        // gap below Mono.
        this.outerFrame.setRect(
                left - gap,
                this.routeView.top - gap,
                left + elementWidth + gap,
                this.monoButton.top + elementHeight + gap
        );
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        this.sourceFrame.drawBorder(canvas);
        this.leftSend.draw(canvas);
        this.rightSend.draw(canvas);
        this.outerFrame.drawBorder(canvas);
        this.sourceLabel.draw(canvas);
        this.levelStrip.draw(canvas);
        this.meter.draw(canvas);
        this.indicator.draw(canvas);
        this.monoStrip.draw(canvas);
        this.monoButton.draw(canvas);
        this.routeView.draw(canvas);
    }

    @Override
    public boolean onTouch2(MotionEvent motionEvent) {
        // The two meters get no touch events. Every other control gets each event, and false is
        // returned regardless.
        super.onTouch2(motionEvent);
        this.levelStrip.onTouchEvent(motionEvent);
        this.meter.onTouchEvent(motionEvent);
        this.indicator.onTouchEvent(motionEvent);
        this.monoStrip.onTouchEvent(motionEvent);
        this.monoButton.onTouchEvent(motionEvent);
        this.routeView.onTouchEvent(motionEvent);
        return false;
    }
}
