/*
 * Groups a MUTE button and an ON toggle into one widget and forwards layout, drawing, touch events
 * and detaching to both of them. Both children are given exactly the panel's bounds. onDown never
 * claims a touch, and onTouchEvent passes each event to both children and returns false.
 */
package com.pelverix.mixingstationlibrary.surface.control2;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.timer.TimerThread;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

/**
 * Panel containing the MUTE and ON buttons
 */
public final class MuteOnPanel extends BaseWidget {

    /**
     * Created during field initialisation from the surface held by the base widget.
     */
    public final MuteSurface muteSurface = new MuteSurface(surface);
    public final ToggleSurface onSurface = new ToggleSurface(surface, "ON");

    /**
     * Timer
     */
    public final TimerThread notifier = null;

    public MuteOnPanel(BaseSurface surface) {
        super(surface, true, false);
    }

    @Override
    public boolean onDown(float x, float y) {
        return false;
    }

    @Override
    public void onUp(float x, float y) {

    }

    @Override
    public void onDrag(float x, float y) {

    }

    @Override
    public void onDetach() {
        this.muteSurface.onDetach();
        this.onSurface.onDetach();
    }

    @Override
    protected void onLayoutChanged() {
        this.muteSurface.layout(left, top, width, height);
        this.onSurface.layout(left, top, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        this.muteSurface.draw(canvas);
        this.onSurface.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Each child sees every event whether or not the other consumes it, and both return values
        // are ignored.
        this.muteSurface.onTouchEvent(e);
        this.onSurface.onTouchEvent(e);
        return false;
    }
}
