/*
 * Frames a single MasterSurface built from the tracks and action states, inset by the padding on
 * every side. Drawing and touch are passed through to it without any visibility check, and
 * detaching the frame detaches it.
 */
package com.pelverix.mixingstationlibrary.surface.strip2;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.track.TrackContainer;

import com.pelverix.mixingstationlibrary.data.ActionState;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;

public final class DynamicsSurface extends BaseWidget {

	private BorderFrame bounds5 = new BorderFrame();

	public MasterSurface dynamics;

	public DynamicsSurface(BaseSurface surface, TrackContainer tracks, ActionState states) {
		super(surface, true, false);

		dynamics = new MasterSurface(surface, tracks, states);
	}

	@Override
	public final void onDetach() {
		dynamics.onDetach();
	}

	@Override
	protected final void onLayoutChanged() {
		bounds5.setSize(left, top, width, height);

		// ds is the two insets together, so width 200 and padding 5 give the inner surface an x of
		// left + 5 and a width of 190.
		final float s = Dimens.padding, ds = 2 * s;

		dynamics.layout(left + s, top + s, width - ds, height - ds);
	}

	@Override
	public final void draw(Canvas canvas) {
		bounds5.drawBorder(canvas);

		dynamics.draw(canvas);
	}

	/**
	 * Always returns true, so touches inside the frame are consumed whatever the inner surface
	 * does with them.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		dynamics.onTouchEvent(event);
		return true;
	}

	@Override
	public final boolean onDown(float x, float y) {
		return true;
	}

	@Override
	public final void onDrag(float x, float y) {

	}

	@Override
	public final void onUp(float x, float y) {

	}
}
