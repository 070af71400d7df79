/*
 * Shows a level meter at the right edge and a bus-data surface, built by the activity's
 * serviceHolder, filling the rest, under the shared ControlLayoutSurface chrome. update, draw and
 * touch events pass to both children after the base class, and touches are never reported as
 * consumed.
 */
package com.pelverix.mixingstationlibrary.surface.strip;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.track.TrackContainer;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.data.channel.base.PressSurface;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.component.layout.ControlLayoutSurface;
import com.pelverix.mixingstationlibrary.surface.strip2.MasterSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;

public final class InputStripSurface extends ControlLayoutSurface {

    public final TrackContainer mixer;

    public final MasterSurface levelMeter;
    public final PressSurface busData;

    public InputStripSurface(BaseSurface surface, SurfaceActivity activity, TrackContainer mixer, MixService mixService) {
        super(surface, activity, activity.serviceHolder.createMenuItems());
        this.mixer = mixer;


        this.levelMeter = new MasterSurface(surface, mixer, mixService.mixData);
        this.busData = activity.serviceHolder.createPressSurface(surface, mixService);
    }

    @Override
    protected void layoutControls(float top, float width, float height) {
        float meterWidth = Dimens.meterWidth;

        // The meter is pinned to the right edge at a fixed width; busData takes what is left minus
        // one padding gap. With width 800, meterWidth 40 and padding 10, the meter starts at 760
        // and busData is 750 wide.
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
