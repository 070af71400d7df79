/*
 * Shows 48 level meters in two rows of 24, grouped into six labelled, framed blocks of eight. The
 * first row carries the blocks labelled Input 1-24, and the second carries Input 25-32 and Output
 * 1-16. The constructor builds the meters, labels and frames, and layoutControls positions them
 * from the given width and height. update() detaches each meter, and draw() paints frames, then
 * labels, then meters. routingItems() supplies the three tab items used by this surface,
 * ChannelGroupSurface and AveragingSurface.
 */
package com.pelverix.mixingstationlibrary.data.channel.input;

import android.graphics.Canvas;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.component.layout.ControlLayoutSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import com.pelverix.mixingstationlibrary.surface.fader.scale.LevelMeterSurface;
import com.pelverix.mixingstationlibrary.surface.selector.IndexedItem;

import app.track.TrackContainer;

public final class IoRoutingSurface extends ControlLayoutSurface {
	private final TextLabel[] groupLabels;
	public final LevelMeterSurface[] gates;
	private BorderFrame[] meters;

	public IoRoutingSurface(BaseSurface surface, SurfaceActivity parent, TrackContainer settings) {
		super(surface, parent, routingItems());

		gates = new LevelMeterSurface[48];
		groupLabels = new TextLabel[6];
		meters = new BorderFrame[6];

		for (int i = 0; i < gates.length; i++) {
			gates[i] = new LevelMeterSurface(surface, settings);
		}

		groupLabels[0] = new TextLabel(surface, "Input 1-8");
		groupLabels[1] = new TextLabel(surface, "Input 9-16");
		groupLabels[2] = new TextLabel(surface, "Input 17-24");
		groupLabels[3] = new TextLabel(surface, "Input 25-32");
		groupLabels[4] = new TextLabel(surface, "Output 1-8");
		groupLabels[5] = new TextLabel(surface, "Output 9-16");

		for (int i = 0; i < meters.length; i++) {
			meters[i] = new BorderFrame();
		}
	}

	/**
	 * Builds a new array on each call, so every caller gets its own item instances.
	 */
	static IndexedItem[] routingItems() {
		return new IndexedItem[]{
				new IndexedItem(109, "I/O"),
				new IndexedItem(119, "CHANNELS"),
				new IndexedItem(116, "RTA")
		};
	}

	@Override
	public final void update() {
		for (LevelMeterSurface gate : gates) {
			gate.onDetach();
		}
	}

	@Override
	public final void layoutControls(float col, float y, float h) {
		final float margin = Dimens.margin;
		final float itemMargin = margin * 2;
		float width = Dimens.stripWidth;
		// Each row starts at gap, its 24 strips each add width + gap, and two extra gaps separate
		// the blocks. That gives 24 widths plus 27 gaps, with itemMargin left over at the right.
		float gap = (y - itemMargin - width * 24) / 27;
		float height = Dimens.labelHeight;
		// Each row's meter height is what remains after two label rows and seven margins, halved.
		float yGap = (h - height * 2 - margin * 7) / 2;

		float labelWidth = gap + width;
		labelWidth *= 8f;

		float labelX = gap;
		float labelY = col + itemMargin;

		//Row 1
		for (int i = 0; i < 3; i++) {
			groupLabels[i].layout(labelX, labelY, labelWidth, Dimens.labelHeight);
			labelX += labelWidth + gap;
		}

		//Row 2
		labelX = gap;
		labelY += height + yGap + margin * 3;
		for (int i = 3; i < 6; i++) {
			groupLabels[i].layout(labelX, labelY, labelWidth, Dimens.labelHeight);
			labelX += labelWidth + gap;
		}

		// Row 1
		float gateY = margin * 3 + col + height;
		float x = gap;
		for (int i = 0; i < 24; i++) {
			if (i != 0 && i % 8 == 0) {
				x += gap;
			}
			gates[i].layout(x, gateY, width, yGap);
			x += width + gap;
		}

		// Row 2
		gateY += yGap + height + margin * 2;
		x = gap;
		for (int i = 24; i < 48; i++) {
			// Index 24 begins the second row, which restarts at gap without a block gap.
			if (i != 24 && i % 8 == 0) {
				x += gap;
			}
			gates[i].layout(x, gateY, width, yGap);
			x += width + gap;
		}


		// Group frames, three per row
		x = gap;
		float frameY = col + itemMargin;
		for (int i = 0; i < meters.length; i++) {
			// After three frames the next one wraps to the second row, moving down by the same
			// step as the row-2 labels.
			if (i != 0 && i % 3 == 0) {
				x = gap;
				frameY += height + yGap + margin * 3;
			}
			meters[i].setRect(x - margin, frameY - margin, gap * 7 + x + width * 8 + itemMargin, frameY + height + itemMargin + yGap);
			// Advances by 8 * width + 9 * gap, the same stride as a label and as a block of eight
			// strips, so each frame encloses its own label and meters.
			x += gap * 9 + width * 8;
		}
	}

	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);
		for (BorderFrame meter : meters) {
			meter.drawBorder(canvas);
		}

		groupLabels[0].draw(canvas);
		groupLabels[1].draw(canvas);
		groupLabels[2].draw(canvas);
		groupLabels[3].draw(canvas);
		groupLabels[4].draw(canvas);
		groupLabels[5].draw(canvas);

		for (LevelMeterSurface gate : gates) {
			gate.draw(canvas);
		}
	}
}
