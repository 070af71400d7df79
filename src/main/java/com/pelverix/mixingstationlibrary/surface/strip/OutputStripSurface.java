/*
 * Pairs a level meter on the right edge with a hold surface from the activity's serviceHolder on
 * the left, under the shared ControlLayoutSurface chrome. update, draw and touches go to both
 * children after the base class; touches are never consumed.
 */
package com.pelverix.mixingstationlibrary.surface.strip;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.track.TrackContainer;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.data.channel.base.HoldSurface;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.component.layout.ControlLayoutSurface;
import com.pelverix.mixingstationlibrary.surface.strip2.MasterSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;

public final class OutputStripSurface extends ControlLayoutSurface {

    public final TrackContainer mixer;

    public final MasterSurface levelMeter;
    /**
     * Not final, so outside code may swap it; layout, draw, update and touch all read the current
     * value.
     */
    public HoldSurface busData;

    public OutputStripSurface(BaseSurface surface, SurfaceActivity activity, TrackContainer mixer, MixService mixService) {
        super(surface, activity, activity.serviceHolder.createMenuItems());
        this.mixer = mixer;


        this.levelMeter = new MasterSurface(surface, mixer, mixService.mixData);
        this.busData = activity.serviceHolder.createHoldSurface(surface, mixService);
    }

    @Override
    protected void layoutControls(float top, float width, float height) {
        float meterWidth = Dimens.meterWidth;

        // The meter keeps a fixed width at the right; busData fills the left part up to one
        // padding before it. For example, width 600, meterWidth 40 and padding 10 give busData a
        // width of 550.
        this.levelMeter.layout(width - meterWidth, top, meterWidth, height);


        this.busData.layout(0, top, width - meterWidth - Dimens.padding, height);

    }

    @Override
    public void update() {

        this.levelMeter.onDetach();
        this.busData.onDetach();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        this.levelMeter.draw(canvas);
        this.busData.draw(canvas);
    }

    @Override
    public boolean onTouch2(MotionEvent e) {
        super.onTouch2(e);

        this.levelMeter.onTouchEvent(e);
        this.busData.onTouchEvent(e);
        return false;
    }

}
