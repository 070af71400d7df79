/*
 * Builds two bordered fader groups: on the left the MONO label, faderC and toggleB; on the right
 * the LR label with the knob below it, faderA, faderB and toggleA. Everything is always laid out,
 * but children are drawn and receive touches only while expanded is true; otherwise only the base
 * chrome draws and touches are not consumed. The three faders are drawn but never receive touches,
 * and update passes to every child.
 */
package com.pelverix.mixingstationlibrary.surface.strip;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.track.TrackContainer;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.data.ActionState;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.component.layout.ControlLayoutSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.RotaryKnob;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import com.pelverix.mixingstationlibrary.surface.fader.scale.LevelMeterSurface;
import com.pelverix.mixingstationlibrary.surface.fader.scale.ScaleFaderSurface;

/**
 * Displays 3 faders
 */
public final class StripPanelSurface extends ControlLayoutSurface {

    public LevelMeterSurface faderA, faderB, faderC;
    public ScaleFaderSurface toggleA, toggleB;
    private BorderFrame leftBorders, rightBorders;

    public ToggleSurface labelLR, labelMono;
    public RotaryKnob meter;

    /**
     * Starts collapsed; outside code has to set this for the controls to show.
     */
    public boolean expanded = false;

    public StripPanelSurface(BaseSurface surface, SurfaceActivity activity, TrackContainer mixer, ActionState actionState) {
        super(surface, activity, activity.serviceHolder.createMenuItems());

        this.leftBorders = new BorderFrame();
        this.rightBorders = new BorderFrame();

        this.faderA = new LevelMeterSurface(surface, mixer);
        this.faderB = new LevelMeterSurface(surface, mixer);
        this.faderC = new LevelMeterSurface(surface, mixer);

        this.toggleA = new ScaleFaderSurface(surface);
        this.toggleB = new ScaleFaderSurface(surface);
        // Fine control is read from actionState.bypassed once, at construction.
        this.toggleA.setFineControl((boolean) actionState.bypassed.getValue());
        this.toggleB.setFineControl((boolean) actionState.bypassed.getValue());

        this.labelLR = new ToggleSurface(surface, "LR");
        this.labelMono = new ToggleSurface(surface, "MONO");

        this.meter = new RotaryKnob(this.surface);
    }

    @Override
    protected void layoutControls(float top, float width, float height) {

        // Spacing inside the panel is four paddings, but the borders below only grow by one.
        float pad = Dimens.padding * 4;
        float fader = Dimens.faderWidth * 1.2f;
        float labelWidth = Dimens.buttonWidth;
        float h = Dimens.rowHeight;
        float meterWidth = Dimens.knobWidth, meterHeight = Dimens.knobHeight;
        float toggleWidth = Dimens.toggleWidth;

        float y = top + pad;
        float x = pad;

        this.labelMono.layout(x, y, labelWidth, h);
        // Equals pad + labelWidth + pad, since the label started at x = pad. With padding 5 and
        // buttonWidth 100, pad is 20 and faderC starts at 140.
        x = labelMono.width + pad * 2;
        // faderC sets the height that the other faders and both toggles reuse, so it must be laid
        // out first.
        this.faderC.layout(x, y, fader, height - pad * 2);
        x += faderC.width + pad;

        this.toggleB.layout(x, y, toggleWidth, faderC.height);
        x += toggleWidth + pad;
        this.leftBorders.setRect(labelMono.left - Dimens.padding,
                labelMono.top - Dimens.padding,
                toggleB.left + toggleB.width + Dimens.padding,
                toggleB.top + toggleB.height + Dimens.padding);

        this.labelLR.layout(x, y, labelWidth, h);
        // The knob sits one pad below the LR label in the same column, which is why x only
        // advances after it.
        this.meter.layout(x, labelLR.height + pad + y, meterWidth, meterHeight);

        x += labelLR.width + pad;

        this.faderA.layout(x, y, fader, faderC.height);
        // faderA and faderB step by faderC.width, which matches their own because all three use
        // the same fader width.
        x += faderC.width + pad;
        this.faderB.layout(x, y, fader, faderC.height);
        x += faderC.width + pad;
        this.toggleA.layout(x, y, toggleWidth, faderC.height);
        this.rightBorders.setRect(labelLR.left - Dimens.padding,
                labelLR.top - Dimens.padding,
                toggleA.left + toggleA.width + Dimens.padding,
                toggleA.top + toggleA.height + Dimens.padding);
    }

    @Override
    public void update() {
        this.faderA.onDetach();
        this.faderB.onDetach();
        this.faderC.onDetach();
        this.toggleA.onDetach();
        this.toggleB.onDetach();
        this.labelLR.onDetach();
        this.labelMono.onDetach();

        this.meter.onDetach();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Borders go first so the controls paint on top of them.
        if (this.expanded) {
            this.leftBorders.drawBorder(canvas);
            this.rightBorders.drawBorder(canvas);
            this.faderC.draw(canvas);
            this.faderA.draw(canvas);
            this.faderB.draw(canvas);
            this.labelMono.draw(canvas);
            this.labelLR.draw(canvas);
            this.toggleB.draw(canvas);
            this.toggleA.draw(canvas);
            this.meter.draw(canvas);
        }
    }

    @Override
    public boolean onTouch2(MotionEvent e) {
        // The base class always sees the event, even when collapsed.
        super.onTouch2(e);
        if (!this.expanded) {
            return false;
        }
        this.labelMono.onTouchEvent(e);
        this.toggleB.onTouchEvent(e);
        this.labelLR.onTouchEvent(e);
        this.toggleA.onTouchEvent(e);
        this.meter.onTouchEvent(e);

        return true;
    }
}
