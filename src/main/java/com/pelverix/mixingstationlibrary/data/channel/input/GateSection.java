/*
 * Shows and edits one track's gate through the `fader` object it reaches from the `Track`, in the
 * same pattern as the compressor section but with fewer controls. The constructor builds the
 * widgets, and `bind` attaches them to `track.fader` or marks the section inactive when the track
 * has none. Side-chain widgets are hidden when `fader.sideChain` is null. `onLayoutChanged` places
 * a hand-laid left block (on switch, mode selector, two knobs, curve, meter) and a right column of
 * two rows, then sizes the frames from them. `draw` and `onTouchEvent` act only while `active`.
 */
package com.pelverix.mixingstationlibrary.data.channel.input;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.data.dynamics.curve.GateCurveSurface;
import com.pelverix.mixingstationlibrary.data.channel.base.ReleaseSurface;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.RotaryKnob;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import com.pelverix.mixingstationlibrary.surface.meter.BarMeter;
import com.pelverix.mixingstationlibrary.surface.meter.LevelTrace;

import app.track.TrackContainer;
import app.eq.bands.FilterModule;
import app.track.slot.Track;
import app.settings.AppSettings;
import app.ui.layout.HorizontalLayout;
import app.ui.layout.VerticalLayout;

/**
 * Gate section
 */
public final class GateSection extends ReleaseSurface {
    /**
     * `frameA` outlines the left block, `frameB` the three-knob row, and `frameC` the side-chain
     * row.
     */
    private BorderFrame frameA, frameB, frameC;
    
    /**
     * Plays the part of visibility for this section; it starts true and is set again by each
     * `bind`.
     */
    private boolean active = true;
    private final AppSettings settings;
    
    private final BarMeter levelMeter;
    private LevelTrace detailView;
    
    private final ToggleSurface labelText;
    private final DropdownSelectorView sourceSelector;
    
    /**
     * In `bind`, `ratioFader` carries `fader.range` and `makeupFader` carries `fader.hold`.
     */
    private final RotaryKnob thresholdFader, ratioFader, attackFader, releaseFader, makeupFader;
    
    private final GateCurveSurface curveView;
    
    private RotaryKnob keyFreqFader;
	private ToggleSurface keyOnButton;
	private DropdownSelectorView keySourceSelector;
	private DropdownSelectorView keyListenSelector;
    
	public GateSection(BaseSurface p, TrackContainer clips, AppSettings settings) {
		super(p);
		this.settings = settings;
		
		this.frameA = new BorderFrame();
		this.frameB = new BorderFrame();
		this.frameC = new BorderFrame();
		// Uses `tickSetC`, where the compressor meter uses `tickSetB`.
		this.levelMeter = new BarMeter(p, clips.clips.tickSetC, (byte) 0);
	
		this.sourceSelector = new DropdownSelectorView(p);
		
		this.labelText = new ToggleSurface(p, p.theme.getOnText());
		
        this.thresholdFader = new RotaryKnob(p);
        this.ratioFader = new RotaryKnob(p);
        this.attackFader = new RotaryKnob(p);
        this.releaseFader = new RotaryKnob(p);
        this.makeupFader = new RotaryKnob(p);
        
        this.curveView = new GateCurveSurface(p);
        
        this.keyFreqFader = new RotaryKnob(p);
        this.keyOnButton = new ToggleSurface(p, "Key On");
        this.keySourceSelector = new DropdownSelectorView(p);
        this.keyListenSelector = new DropdownSelectorView(p);
        
        // Read only here; when false, `detailView` stays null and every use checks for it.
        if (settings.showGateTimeline) {
        	detailView = new LevelTrace(p);
        }
	}
	
	@Override
	public final void bind(Track track, TrackContainer clips) {
		// With no fader, the widgets are not rebound and nothing is drawn or handled while
		// `active` is false.
		if (!track.hasFader()) {
			active = false;
		} else {
			active = true;
			final boolean enabled = !settings.access.readOnly;
			
			levelMeter.setSource(track.fader.meterLevel);
			
			labelText.attachState(track.fader.on, enabled, true);
			
			// Each knob gets its own scale from `clips.clips`; the enabled flag is false in
			// read-only access.
			thresholdFader.bindWithFlag(track.fader.threshold, clips.clips.integerScale, enabled);
			ratioFader.bindWithFlag(track.fader.range, clips.clips.timeScale, enabled);
			attackFader.bindWithFlag(track.fader.attack, clips.clips.percentScale, enabled);
			releaseFader.bindWithFlag(track.fader.release, clips.clips.markScale, enabled);
			makeupFader.bindWithFlag(track.fader.hold, clips.clips.countScale, enabled);
			
			// The mode choices come from the gate itself, not from clips; the knobs are labelled by
			// their scales (Range, Hold).
			sourceSelector.bindModel(track.fader.mode, track.fader.getLabels(), enabled);
			
			// When a side chain exists, `keySource` is bound along with it, with no separate null
			// check.
			if (track.fader.sideChain != null) {
	        	keyFreqFader.bindFull(track.fader.sideChain.frequency, clips.clips.gridScale, "Key Freq", enabled);
	        	keySourceSelector.bindModel(track.fader.sideChain.filterType, FilterModule.FILTER_TYPES, enabled);
	        	keyOnButton.attachState(track.fader.sideChain.on, enabled, true);
	        	keyListenSelector.bindModel(track.fader.keySource, clips.getPaths(), enabled);
	        } else {
	        	// Hide side-chain
	        	keyFreqFader.setVisible(false);
	        	keySourceSelector.setVisible(false);
	        	keyOnButton.setVisible(false);
	        	keyListenSelector.setVisible(false);
	        }
			
			if (this.detailView != null) {
				LevelTrace trace = this.detailView;
				// The trace reads its history from `fader.level` and registers itself as that
				// node's listener; unlike the compressor trace, no scale or zero level is set
				// here.
				trace.history = track.fader.level;
				trace.meterLevel = track.fader.meterLevel;
				trace.history.setListener(trace);
			}
			curveView.bind(track.fader, clips.clips);
		}
	}
	
	@Override
	public final void onDetach() {
		levelMeter.onDetach();
		if (detailView != null) {
			detailView.onDetach();
		}
		labelText.onDetach();
		sourceSelector.onDetach();
		thresholdFader.onDetach();
		ratioFader.onDetach();
		attackFader.onDetach();
		releaseFader.onDetach();
		makeupFader.onDetach();
		curveView.onDetach();
		
		keyFreqFader.onDetach();
		keySourceSelector.onDetach();
		keyOnButton.onDetach();
        keyListenSelector.onDetach();
	}
	
	@Override
	public final void onLayoutChanged() {
		// This local `width` is the meter width. The section's own width is read as `this.width`
		// below.
		float width = Dimens.meterWidth * 1.5f;
		float margin = Dimens.margin;

		float controlWidth = Dimens.controlWidth;
		float controlHeight = Dimens.controlHeight;
		float fader_width = Dimens.faderWidth;
		final float faderHeight = Dimens.faderHeight;
		
		float availableRequiredWidth = this.width - margin * 2f;
		float fadersAndSpacing = (controlWidth + margin) * Dimens.gateColumns;
		
		float widthLeft = availableRequiredWidth - fadersAndSpacing;
		
		// Example: width 800, margin 4, controlWidth 60, 3 gate columns, height 300, faderHeight
		// 40, meter 15: 792 − 192 = 600 and 300 − 40 = 260, so the square curve side is 260 − 15 =
		// 245.
		float meterHeightComplete = Math.min(widthLeft, this.height - faderHeight) - width;
		
		// Total width of this section
		float textWidth = width + meterHeightComplete + 3 * fader_width + controlWidth + margin * 7f;
		
		// Centres the block of `textWidth` within `availableRequiredWidth`.
		float xPos = availableRequiredWidth * 0.5f - textWidth * 0.5f;
		float yPos = top + margin * 2f;
		
		labelText.layout(xPos, yPos, controlWidth, controlHeight);
		
		// The label, mode selector, threshold and range knobs are stacked downward, each one
		// control height (or fader height) plus a margin below the last.
		yPos += controlHeight + margin;
		sourceSelector.layout(xPos, yPos, controlWidth, controlHeight);
		
		yPos += controlHeight + margin;
		thresholdFader.layout(xPos + (controlWidth - fader_width)*0.5f, yPos, fader_width, faderHeight);
		ratioFader.layout(thresholdFader.left, yPos + (faderHeight + margin), fader_width, faderHeight);
		
		xPos += controlWidth + margin;

		// Recomputed from `top` because `yPos` has moved down; the curve starts one margin below
		// the label's top.
		float curveTop = top + margin * 2f + margin;
		curveView.layout(xPos, curveTop, meterHeightComplete, meterHeightComplete);
		
        if (this.detailView != null) {
    		float insets = Dimens.inset;
    		float sideLength = meterHeightComplete - insets * 2f;
        	this.detailView.layout(insets + xPos, curveTop + insets, sideLength, sideLength);
        }
		
		levelMeter.layout(xPos + meterHeightComplete, curveTop, width, meterHeightComplete);

        // Takes edge coordinates: the bottom is one margin below whichever is lower, the curve or
        // the range knob.
        this.frameA.setRect(this.labelText.left - margin, this.labelText.top - margin, this.levelMeter.left + this.levelMeter.width + margin, Math.max(this.curveView.top + this.curveView.height, this.ratioFader.top + this.ratioFader.height) + margin);
		
		// Reuses `xPos` as the right column's start, three margins past the meter.
		xPos = width + levelMeter.left + margin * 3;

		VerticalLayout rightSide = new VerticalLayout(0, Dimens.margin);
		rightSide.alignMode = 2;
		// Six margins separate the knob row from the side-chain row.
		rightSide.spacing = margin * 6f;

		HorizontalLayout fadersLayout = new HorizontalLayout(4, Dimens.margin);
		fadersLayout.addItem(attackFader);
		fadersLayout.addItem(releaseFader);
		fadersLayout.addItem(makeupFader);
		fadersLayout.relayout();
		
		rightSide.addItem(fadersLayout);

		HorizontalLayout keySideChain = new HorizontalLayout(4, Dimens.margin);

		keySideChain.addItem(keyOnButton);
		keySideChain.addItem(keyFreqFader);
		
		VerticalLayout keySrcLayout = new VerticalLayout(2, Dimens.margin);
		keySrcLayout.sizeMode = 2;
		keySrcLayout.addItem(keyListenSelector);
		keySrcLayout.addItem(keySourceSelector);
        keySrcLayout.relayout();
        // The two selectors share one cell, one margin taller than a control.
        keySrcLayout.setSize(controlWidth, controlHeight + margin);
        keySideChain.addItem(keySrcLayout);
		
		keySideChain.relayout();
		rightSide.addItem(keySideChain);
		
        rightSide.relayout();
		rightSide.layout(xPos, top + margin * 2f, this.width - xPos, this.height - 4 * margin);

        // Sized after `rightSide.layout` because the rows' origins and areas are only final then;
        // each frame is padded by one margin on every side.
        this.frameB.setSize(fadersLayout.originX - margin, fadersLayout.originY - margin, fadersLayout.areaWidth + margin * 2f, fadersLayout.areaHeight + margin * 2f);
        this.frameC.setSize(keySideChain.originX - margin, keySideChain.originY - margin, keySideChain.areaWidth + margin * 2f, margin * 2f + keySideChain.areaHeight);
	}

	@Override
	public final void draw(Canvas screen) {
		// Grid, then trace, then curve, so the curve is drawn over the timeline.
		if (active) {
		   	this.frameA.drawBorder(screen);
			this.frameB.drawBorder(screen);
	    	this.frameC.drawBorder(screen);
			
			this.levelMeter.draw(screen);
	    	
	    	this.curveView.drawGrid(screen);
	    	
	    	if (this.detailView != null) {
	    		detailView.draw(screen);
	    	}
	    	
	    	this.curveView.draw(screen);
	    	
	    	this.labelText.draw(screen);
	    	this.thresholdFader.draw(screen);
	    	this.ratioFader.draw(screen);
	    	this.attackFader.draw(screen);
	    	this.releaseFader.draw(screen);
	    	this.makeupFader.draw(screen);
	    	this.sourceSelector.draw(screen);
	    	
        	this.keyFreqFader.draw(screen);
        	this.keySourceSelector.draw(screen);
        	this.keyOnButton.draw(screen);
        	this.keyListenSelector.draw(screen);
		}
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent evt) {
		// Returns true in every case, including while inactive, when no widget sees the event.
		if (active) {
			curveView.onTouchEvent(evt);
			labelText.onTouchEvent(evt);
			thresholdFader.onTouchEvent(evt);
			ratioFader.onTouchEvent(evt);
			attackFader.onTouchEvent(evt);
			releaseFader.onTouchEvent(evt);
			makeupFader.onTouchEvent(evt);
			sourceSelector.onTouchEvent(evt);
	
		    this.keyFreqFader.onTouchEvent(evt);
		    this.keySourceSelector.onTouchEvent(evt);
		  	this.keyOnButton.onTouchEvent(evt);
		  	this.keyListenSelector.onTouchEvent(evt);
		}
		return true;
	}
}
