/*
 * Shows reduction metering for 32 channels in four blocks of eight. Each channel gets a
 * double-height LevelMeterSurface in the top row and two BarMeter rows below it, and each block is
 * headed by a channel-range label and enclosed in a frame. The constructor builds every widget,
 * and layoutControls positions them from the width and height it is given. update() detaches every
 * meter, and draw() paints frames first, then labels, then meters.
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
import com.pelverix.mixingstationlibrary.surface.meter.BarMeter;

import app.track.TrackContainer;

public final class ChannelGroupSurface extends ControlLayoutSurface {

	private TextLabel[] channelLabels;
	private TextLabel[] gateLabels;
	private TextLabel[] dynamicsLabels;

	private BorderFrame[] sectionFrames;
	public LevelMeterSurface[] gates;
	public BarMeter[] levelMeters;
	public BarMeter[] peakMeters;

	public ChannelGroupSurface(BaseSurface surface, SurfaceActivity parent, TrackContainer settings) {
		super(surface, parent, IoRoutingSurface.routingItems());

		sectionFrames = new BorderFrame[4];
		channelLabels = new TextLabel[4];
		dynamicsLabels = new TextLabel[4];
		gateLabels = new TextLabel[4];
		gates = new LevelMeterSurface[32];
		levelMeters = new BarMeter[32];
		peakMeters = new BarMeter[32];

		// One loop fills all four per-block arrays, so each of them must have length 4. For block
		// 2 the label works out to (2<<3)+1 = 17 through (3<<3) = 24.
		for (int i = 0; i < channelLabels.length; i++) {
			sectionFrames[i] = new BorderFrame();
			gateLabels[i] = new TextLabel(surface, "Gr Gate");
			dynamicsLabels[i] = new TextLabel(surface, "Gr Dyn");
			channelLabels[i] = new TextLabel(surface, "Channel " + ((i << 3) + 1) + "-" + ((i + 1) << 3));
		}

		for (int i = 0; i < gates.length; i++) {
			gates[i] = new LevelMeterSurface(surface, settings);
			// levelMeters read dynamics reduction (marks to -20 dB) and peakMeters gate reduction (to
			// -60 dB). Layout puts each row under its matching "Gr Dyn" or "Gr Gate" labels.
			levelMeters[i] = new BarMeter(surface, settings.clips.tickSetB);
			peakMeters[i] = new BarMeter(surface, settings.clips.tickSetC);
		}
	}

	@Override
	public final void update() {
		for (LevelMeterSurface gate : gates) {
			gate.onDetach();
		}

		for (BarMeter levelMeter : levelMeters) {
			levelMeter.onDetach();
		}

		for (BarMeter peakMeter : peakMeters) {
			peakMeter.onDetach();
		}
	}

	@Override
	public final void layoutControls(float col, float y, float h) {
		final float margin = Dimens.margin;
		final float itemMargin = margin * 2;
		float width = Dimens.stripWidth;
		// Strips start at gap and each adds width + gap, with an extra gap before strips 8, 16 and
		// 24. So 32 widths plus 36 gaps exactly fill y.
		float gap = (y - width * 32) / 36;
		float labelHeight = Dimens.labelHeight;
		// The height left after three label rows and eight margins is split into quarters: the
		// gate row takes two and each bar row takes one.
		float height = (h - labelHeight * 3 - margin * 8) / 4;
		float barHeight = height * 2;
		// Spans eight strips and their gaps. A label's stride of labelWidth + gap therefore equals
		// a block's stride of 8 * width + 9 * gap, which keeps each label over its block.
		float labelWidth = gap + width;
		labelWidth *= 8f;

		float labelX = gap;
		float labelY = col + itemMargin;

		// Row 1
		for (int i = 0; i < 4; i++) {
			channelLabels[i].layout(labelX, labelY, labelWidth, Dimens.labelHeight);
			labelX += labelWidth + gap;
		}

		float row2Y = labelY + (margin + labelHeight);
		float row3Y = row2Y + barHeight + margin * 2 + labelHeight;
		float row4Y = row3Y + height + margin * 2 + labelHeight;

		labelX = gap;
		// Gate labels sit one margin above the peak row, in the space row3Y leaves below the gate
		// row.
		labelY = row3Y - margin - labelHeight;

		// Row 2
		for (int i = 0; i < 4; i++) {
			gateLabels[i].layout(labelX, labelY, labelWidth, Dimens.labelHeight);
			labelX += labelWidth + gap;
		}

		labelY = row4Y - margin - labelHeight;
		labelX = gap;

		// Row 3
		for (int i = 0; i < 4; i++) {
			dynamicsLabels[i].layout(labelX, labelY, labelWidth, Dimens.labelHeight);
			labelX += labelWidth + gap;
		}

		labelX = gap;

		for (int i = 0; i < 32; i++) {
			// No extra gap at strip 0, so the first block starts at gap, in line with the labels.
			if (i != 0 && i % 8 == 0) {
				labelX += gap;
			}
			gates[i].layout(labelX, row2Y, width, barHeight);
			peakMeters[i].layout(labelX, row3Y, width, height);
			levelMeters[i].layout(labelX, row4Y, width, height);
			labelX += width + gap;
		}

		// One frame around each block of eight channels
		sectionFrames[0].setRect(gates[0].left - margin, channelLabels[0].top - margin, gates[7].left + gates[7].width + margin, levelMeters[0].top + levelMeters[0].height + margin);
		sectionFrames[1].setRect(gates[8].left - margin, channelLabels[0].top - margin, gates[15].left + gates[7].width + margin, levelMeters[0].top + levelMeters[0].height + margin);
		sectionFrames[2].setRect(gates[16].left - margin, channelLabels[0].top - margin, gates[23].left + gates[7].width + margin, levelMeters[0].top + levelMeters[0].height + margin);
		sectionFrames[3].setRect(gates[24].left - margin, channelLabels[0].top - margin, gates[31].left + gates[7].width + margin, levelMeters[0].top + levelMeters[0].height + margin);


	}

	@Override
	public final void draw(Canvas canvas) {
		// Frames are painted before labels and meters so they lie underneath.
		super.draw(canvas);

		for (BorderFrame frame : sectionFrames) {
			frame.drawBorder(canvas);
		}

		for (TextLabel label : channelLabels) {
			label.draw(canvas);
		}
		for (TextLabel gateLabel : gateLabels) {
			gateLabel.draw(canvas);
		}
		for (TextLabel dynamicLabel : dynamicsLabels) {
			dynamicLabel.draw(canvas);
		}
		for (LevelMeterSurface gate : gates) {
			gate.draw(canvas);
		}
		for (BarMeter levelMeter : levelMeters) {
			levelMeter.draw(canvas);
		}
		for (BarMeter peakMeter : peakMeters) {
			peakMeter.draw(canvas);
		}
	}
}
