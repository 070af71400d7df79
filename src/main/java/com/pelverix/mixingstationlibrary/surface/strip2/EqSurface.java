/*
 * Draws a strip section with a toggle button at the top centre and an EqualizerSurface in the
 * middle, inside a border frame. The equalizer reports through listener2 to the supplied listener.
 * Both children are drawn and receive touches only while the section is visible.
 */
package com.pelverix.mixingstationlibrary.surface.strip2;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import com.pelverix.mixingstationlibrary.surface.equalizer.EqualizerSurface;

/**
 * Eq
 */
public final class EqSurface extends BaseWidget {

	private BorderFrame bounds6 = new BorderFrame();

	public ToggleSurface fader;
	public EqualizerSurface eq;

	public EqSurface(BaseSurface surface, IntValueListener listener) {
		super(surface, true, false);

		fader = new ToggleSurface(surface, surface.theme.buttonStyle());

		eq = new EqualizerSurface(surface);
		eq.listener2 = listener;
	}

	@Override
	public final void onDetach() {
		fader.onDetach();
		eq.onDetach();
	}

	@Override
	protected final void onLayoutChanged() {
		bounds6.setSize(left, top, width, height);

		// ds is the horizontal centre offset; the eq is knobSize wide and half as tall, centred at
		// ds and, as the other sections centre their block, at the middle, where a tap opens the
		// eq page.
		final float ds = width * .5f, knobSize = width - 4 * Dimens.gap;

		// With width 100 and gap 5, knobSize is 80 and hs is 40, so the eq spans left + 10 to left
		// + 90 and sits (height - 40) / 2 below top.
		final float hs = knobSize * .5f, fh = Dimens.buttonHeight, s = Dimens.padding,
				y = top + s;

		fader.layout(left + ds - Dimens.buttonWidth * .5f, y, Dimens.buttonWidth, fh);
		eq.layout(left + ds - hs, top + (height - hs) * .5f, knobSize, hs);
	}

	@Override
	public final void draw(Canvas canvas) {
		bounds6.drawBorder(canvas);

		if(visible) {
			fader.draw(canvas);
			eq.draw(canvas);
		}
	}

	/**
	 * Returns false when hidden so the touch is not consumed, unlike the other strip sections,
	 * which always return true.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if(!visible) return false;
		fader.onTouchEvent(event);
		eq.onTouchEvent(event);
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
