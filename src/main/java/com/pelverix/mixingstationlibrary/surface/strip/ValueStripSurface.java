/*
 * Places a MasterSurface named fader at the right edge at meter width and a release surface from
 * the activity's serviceHolder across the rest, under the shared ControlLayoutSurface chrome.
 * update, draw and touches reach both children after the base class, and touches are never
 * consumed.
 */
package com.pelverix.mixingstationlibrary.surface.strip;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.track.TrackContainer;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.data.channel.base.ReleaseSurface;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.component.layout.ControlLayoutSurface;
import com.pelverix.mixingstationlibrary.surface.strip2.MasterSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;

public final class ValueStripSurface extends ControlLayoutSurface {

    public final MasterSurface fader;
    public final ReleaseSurface valueDisplay;

    public ValueStripSurface(BaseSurface surface, SurfaceActivity activity, TrackContainer mixer, MixService mixService) {
        super(surface, activity, activity.serviceHolder.createMenuItems());
        this.fader = new MasterSurface(surface, mixer, mixService.mixData);
        this.valueDisplay = activity.serviceHolder.createReleaseSurface(surface, mixService);
    }

    @Override
    protected void layoutControls(float top, float width, float height) {
        float strip = Dimens.meterWidth;

        this.fader.layout(width - strip, top, strip, height);
        // valueDisplay ends one padding before the fader: with width 500, meterWidth 40 and
        // padding 10 it is 450 wide and the fader starts at 460.
        this.valueDisplay.layout(0, top, width - strip - Dimens.padding, height);
    }

    @Override
    public void update() {
        this.fader.onDetach();
        this.valueDisplay.onDetach();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        this.fader.draw(canvas);
        this.valueDisplay.draw(canvas);
    }

    @Override
    public boolean onTouch2(MotionEvent e) {
        super.onTouch2(e);

        // Both children see every event, and the result is false whatever they do.
        this.fader.onTouchEvent(e);
        this.valueDisplay.onTouchEvent(e);
        return false;
    }


}
