/*
 * Builds an analyzer settings panel: a left column holding a label, a dropdown, a second label, an
 * indexed widget and a toggle, with graph axes and a bar meter filling the remaining width to its
 * right. valueHolder starts at 1 and passes every change on to the bar meter through onChange.
 * update() copies its current value into target.rtaAveraging, so target has to be assigned first
 * or update() throws a NullPointerException. The tab items come from
 * IoRoutingSurface.routingItems(), the same source the other two surfaces here use.
 */
package com.pelverix.mixingstationlibrary.data.channel.input;

import app.model.BaseNode;
import app.model.ValueListener;
import app.settings.AppSettings;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.component.layout.ControlLayoutSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.IndexedWidget;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import com.pelverix.mixingstationlibrary.surface.analyzer.GraphAxes;
import com.pelverix.mixingstationlibrary.surface.analyzer.BarMeter;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;

public final class AveragingSurface extends ControlLayoutSurface implements ValueListener {

	private final TextLabel averagingLabel;
	public final BarMeter averagingKnob;
	public final GraphAxes sourceSelector;
	public final DropdownSelectorView sourceMeter;
	private final TextLabel sourceLabel;
	/**
	 * Holds an Integer; both onChange and update() cast its value, so any other type throws a
	 * ClassCastException.
	 */
	public final BaseNode valueHolder = BaseNode.of(1);
	public final IndexedWidget postBox;
	public final ToggleSurface postButton;

	public AveragingSurface(BaseSurface surface, SurfaceActivity parent) {
		super(surface, parent, IoRoutingSurface.routingItems());

		averagingKnob = new BarMeter(surface, true);
		sourceSelector = new GraphAxes(surface);
		averagingLabel = new TextLabel(surface, "Averaging");
		sourceLabel = new TextLabel(surface, "Source");
		sourceMeter = new DropdownSelectorView(surface);
		valueHolder.addListener(this, false);
		postBox = new IndexedWidget(surface);
		postButton = new ToggleSurface(surface, "Post");
	}

	public AppSettings target;

	@Override
	public final void update() {
		target.rtaAveraging = (Integer) valueHolder.getValue();
		postBox.onDetach();
		postButton.onDetach();
		averagingKnob.onDetach();
		sourceMeter.onDetach();
		sourceSelector.onDetach();
	}

	@Override
	public final void layoutControls(float col, float y, float h) {
		float x = Dimens.margin;
		float top = Dimens.margin + col;

		averagingLabel.layout(x, top, Dimens.controlWidth, Dimens.labelHeight);
		top += averagingLabel.height;

		sourceMeter.layout(x, top, Dimens.controlWidth, Dimens.controlHeight);

		top += Dimens.controlHeight + Dimens.margin * 2;
		sourceLabel.layout(x, top, Dimens.controlWidth, Dimens.labelHeight);

		top += sourceLabel.height;

		postBox.layout(x, top, Dimens.controlWidth, Dimens.controlHeight);
		top += Dimens.controlHeight + Dimens.margin;

		postButton.layout(x, top, Dimens.controlWidth, Dimens.controlHeight);

		x += Dimens.controlWidth + Dimens.margin;

		// The axes run from x to one margin short of the right edge. For example, with margin 10,
		// controlWidth 200 and y 1000, x is 220 and the axes are 770 wide.
		sourceSelector.layout(x, col, y - x - Dimens.margin, h);

		// The bars fill the plot area inside the axes
		x += sourceSelector.leftMargin;
		float plotY = sourceSelector.textHeight + col;

		averagingKnob.layout(x, plotY, sourceSelector.plotWidth, sourceSelector.plotHeight);
	}

	@Override
	public final void draw(Canvas canvas) {
		// The axes are drawn before the bars so the bars paint over them.
		super.draw(canvas);
		sourceSelector.draw(canvas);
		averagingKnob.draw(canvas);
		averagingLabel.draw(canvas);
		sourceMeter.draw(canvas);
		sourceLabel.draw(canvas);
		postBox.draw(canvas);
		postButton.draw(canvas);
	}

	@Override
	public final boolean onTouch2(MotionEvent ev) {
		// Only the dropdown, indexed widget and toggle receive touches; the axes and bar meter get
		// none. The method returns false whatever any widget handled.
		super.onTouch2(ev);
		sourceMeter.onTouchEvent(ev);
		postBox.onTouchEvent(ev);
		postButton.onTouchEvent(ev);
		return false;
	}

	@Override
	public final void onChange(Object value, Object sender, Object node) {
		Integer val = (Integer) value;
		if (averagingKnob != null) {
			averagingKnob.setBandSlot(val.intValue());
		}
	}
}
