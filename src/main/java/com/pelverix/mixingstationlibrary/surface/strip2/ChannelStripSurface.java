/*
 * Lays out and draws one channel strip: a toggle button on top, a factory-made title control with
 * a bar meter on its right, and a rotary knob below. It uses the same geometry and touch routing
 * as AuxStripSurface, but the title control reports to the shared listener under index 3 and the
 * meter reads channels.clips.tickSetB.
 */
package com.pelverix.mixingstationlibrary.surface.strip2;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.track.TrackContainer;

import com.pelverix.mixingstationlibrary.data.ui.SurfaceFactory;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.RotaryKnob;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import com.pelverix.mixingstationlibrary.surface.meter.BarMeter;
import com.pelverix.mixingstationlibrary.surface.meter.EnvelopeControl;

/**
 * Channel strip
 */
public final class ChannelStripSurface extends BaseWidget {

	private BorderFrame bounds3 = new BorderFrame();

	public ToggleSurface fader;
	public EnvelopeControl pan;
	public RotaryKnob label;
	public BarMeter button;

	public ChannelStripSurface(BaseSurface surface, IntValueListener listener, TrackContainer channels, SurfaceFactory factory) {
		super(surface, true, false);

		fader = new ToggleSurface(surface, surface.theme.buttonStyle());

		pan = factory.createTitle(surface);
		pan.listenerIndex = 3;
		pan.listener = listener;

		label = new RotaryKnob(surface);
		button = new BarMeter(surface, channels.clips.tickSetB);
	}

	@Override
	public final void onDetach() {
		fader.onDetach();
		pan.onDetach();
		label.onDetach();
		button.onDetach();
	}

	@Override
	protected final void onLayoutChanged() {
		bounds3.setSize(left, top, width, height);

		// bw is 80% of the width; with width 100, sideWidth 10 and left 0, the square is 80 wide
		// and starts at 50 - 45 = 5, which puts the meter at 85 to 95.
		final float p = Dimens.padding,
				mt = top + p,
				dm = left + width * .5f,
				bw = width * .8f,
				fw = Dimens.buttonWidth;

		fader.layout(dm - fw * .5f, mt, fw, Dimens.buttonHeight);

		// Centres the square and the knob row beneath it vertically below the top padding; height
		// 300 and spacing 20 give pt = mt + 150 - 50.
		final float pt = mt + (height * .5f - (bw + Dimens.spacing) * .5f);

		pan.layout(left + width * .5f - (bw + Dimens.sideWidth) * .5f, pt, bw, bw);
		button.layout(pan.left + bw, pt, Dimens.sideWidth, bw);

		final float ks = Dimens.knobSize;
		label.layout(dm - ks * .5f, p + bw + pt, ks, Dimens.spacing);
	}

	@Override
	public final void draw(Canvas canvas) {
		bounds3.drawBorder(canvas);

		if(visible) {
			button.draw(canvas);

			fader.draw(canvas);

			pan.drawGrid(canvas);
			pan.draw(canvas);

			label.draw(canvas);
		}
	}

	/**
	 * Each child picks out its own hits from the raw event; the result is true even when hidden,
	 * so the strip always consumes the touch.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if(visible) {
			fader.onTouchEvent(event);
			label.onTouchEvent(event);
			pan.onTouchEvent(event);
		}
		return true;
	}

	/**
	 * Returns true for every down; drag and up stay empty because all interaction runs through the
	 * children in onTouchEvent.
	 */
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
