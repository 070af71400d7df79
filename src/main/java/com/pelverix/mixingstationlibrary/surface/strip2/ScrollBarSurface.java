/*
 * Wraps a GroupStatusView in a bordered frame, hands it the supplied listener and lays it out
 * inset by the padding on all sides. It is drawn only when visible, yet touch events reach it in
 * every case and are always reported as consumed.
 */
package com.pelverix.mixingstationlibrary.surface.strip2;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.GroupStatusView;

public final class ScrollBarSurface extends BaseWidget {

	private BorderFrame bounds7 = new BorderFrame();

	public GroupStatusView scrollBar;

	public ScrollBarSurface(BaseSurface surface, IntValueListener listener) {
		super(surface, true, false);

		scrollBar = new GroupStatusView(surface);
		scrollBar.listener = listener;
	}

	@Override
	public final void onDetach() {
		scrollBar.onDetach();
	}

	@Override
	protected final void onLayoutChanged() {
		bounds7.setSize(left, top, width, height);

		// With padding 6 and height 120, the view starts at top + 6 and is 108 tall.
		final float s = Dimens.padding, ds = s * 2;

		scrollBar.layout(left + s, top + s, width - ds, height - ds);
	}

	@Override
	public final void draw(Canvas canvas) {
		bounds7.drawBorder(canvas);

		if(visible) scrollBar.draw(canvas);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		scrollBar.onTouchEvent(event);
		return true;
	}

	/**
	 * Every down is accepted; drag and up do nothing because the view handles the event stream
	 * through onTouchEvent.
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
