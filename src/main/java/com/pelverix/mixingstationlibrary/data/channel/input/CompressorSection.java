/*
 * Shows and edits one track's compressor through the `panner` object it reaches from the `Track`.
 * The constructor builds every widget once, and `bind` attaches them to `track.panner`. Widgets
 * whose optional parameter (`autoTime`, `sideChain`, `keySource`, `mix`) is null are hidden, and
 * the whole section is hidden when the track has no panner. `onLayoutChanged` places a left block
 * (on switch, threshold/ratio, curve with meter, knee) and a right column of grouped rows, then
 * sizes the frames from the laid-out rows. `draw` and `onTouchEvent` forward to the widgets only
 * while visible, and `onChange` follows `autoTime` to hide the manual timing controls. `bind` must
 * run before `onDetach`, which reads `track`.
 */
package com.pelverix.mixingstationlibrary.data.channel.input;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.data.dynamics.curve.CompressorCurveSurface;
import com.pelverix.mixingstationlibrary.data.channel.base.HoldSurface;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.RotaryKnob;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import com.pelverix.mixingstationlibrary.surface.meter.BarMeter;
import com.pelverix.mixingstationlibrary.surface.meter.ReductionTrace;

import app.track.TrackContainer;
import app.eq.bands.FilterModule;
import app.track.slot.Track;
import app.model.ValueListener;
import app.graph.leaf.EqualsNode;
import app.graph.leaf.IntNode;
import app.settings.AppSettings;
import app.ui.layout.HorizontalLayout;
import app.ui.layout.VerticalLayout;

/**
 * Compressor section
 */
public final class CompressorSection extends HoldSurface implements ValueListener {

    /**
     * Set by `bind` and read again by `onDetach` to decide whether the `autoTime` listener has to
     * be removed.
     */
    private Track track;
    /**
     * `access.readOnly` becomes the enabled flag in `bind`; `showDynamicsTimeline` is read once,
     * in the constructor, to decide whether `detailView` exists.
     */
    private final AppSettings settings;

    /**
     * This field is set up before the constructor body runs, so it uses the inherited
     * surface rather than the p passed to the constructor.
     */
    private ToggleSurface autoButton = new ToggleSurface(surface, "Auto");

    // Backgrounds
    private BorderFrame background = new BorderFrame();
    /**
     * `frameA` to `frameD` outline the right column's rows: A the attack/release/hold row, B the
     * makeup/mix/auto row, C the three toggle pairs, D the side-chain row. `background` outlines
     * the left block.
     */
    private BorderFrame frameA = new BorderFrame();
    private BorderFrame frameB = new BorderFrame();
    private BorderFrame frameC = new BorderFrame();
    private BorderFrame frameD = new BorderFrame();

    private BarMeter levelMeter;
	/**
	 * Null unless `showDynamicsTimeline` was set at construction, so every use checks for null
	 * first.
	 */
	private ReductionTrace detailView;
    
    private RotaryKnob mixFader;
    
    private CompressorCurveSurface curveView;
    
    private RotaryKnob
    	thresholdFader, makeupFader, kneeFader, holdFader, ratioFader, attackFader, releaseFader;
    
    /**
     * Each pair (Lin/Log, Peak/RMS, Comp/Exp) shows one shared parameter as two buttons.
     */
    private ToggleSurface linButton, logButton, peakButton, rmsButton, compButton, expButton;
    
    private RotaryKnob keyFreqFader;
	private ToggleSurface keyOnButton;
	private DropdownSelectorView keySourceSelector;
	private DropdownSelectorView keyListenSelector;
    
    /**
     * Bound to `panner.on` in `bind`, so this labelled toggle works as the compressor's on switch.
     */
    private ToggleSurface labelText;
    
    /**
     * Creates every widget against `p`; nothing is bound until `bind`, and nothing is placed until
     * `onLayoutChanged`.
     */
    public CompressorSection(BaseSurface p, TrackContainer clips, AppSettings settings) {
    	super(p);
        this.settings = settings;
        this.levelMeter = new BarMeter(p, clips.clips.tickSetB, (byte) 0);
        
        linButton = new ToggleSurface(p, "Lin");
        // Lin and Log are both attached to panner.envParam in bind. Lin is the inverted one of
        // the pair.
        linButton.inverted = true;
        logButton = new ToggleSurface(p, "Log");
            
        peakButton = new ToggleSurface(p, "Peak");
        // Peak is the inverted one of the Peak/RMS pair, which both attach to
        // `panner.detectorMode`.
        peakButton.inverted = true;
        rmsButton = new ToggleSurface(p, "RMS");
        
        compButton = new ToggleSurface(p, "Comp");
        expButton =  new ToggleSurface(p, "Exp");
        
        labelText = new ToggleSurface(p, p.theme.getOnText());
        
        this.thresholdFader = new RotaryKnob(p);
        this.ratioFader = new RotaryKnob(p);
        this.attackFader = new RotaryKnob(p);
        this.releaseFader = new RotaryKnob(p);
        this.kneeFader = new RotaryKnob(p);
        this.makeupFader = new RotaryKnob(p);
        this.holdFader = new RotaryKnob(p);
        
        this.mixFader = new RotaryKnob(p);
        this.curveView = new CompressorCurveSurface(p);
        this.keyFreqFader = new RotaryKnob(p);
        this.keyOnButton = new ToggleSurface(p, "Key On");
        this.keySourceSelector = new DropdownSelectorView(p);
        this.keyListenSelector = new DropdownSelectorView(p);
                
        // Checked only here, so changing the setting later does not add or remove the trace from
        // an existing section.
        if (settings.showDynamicsTimeline) {
        	detailView = new ReductionTrace(p);
        }
    }
    
    /**
     * Called for `panner.autoTime`, the only node `bind` registers this with. `value` must be a
     * non-null `Boolean`: any other type fails the cast, and null fails when `setLocked` unboxes
     * it.
     */
    @Override
    public final void onChange(Object value, Object sender, Object node) {
    	setLocked((Boolean) value);
    }

    @Override
	public final void bind(Track track, TrackContainer clips) {
    	this.track = track;
    	// With no panner, nothing is bound; `draw` then draws nothing and `onTouchEvent` returns
    	// false.
    	if (!track.hasPanner()) {
    		visible = false;
    	} else {
    		visible = true;
    		
    		// In read-only mode this flag is passed to the knobs and selectors, so nothing is edited.
    		final boolean enabled = !settings.access.readOnly;
    		
    		levelMeter.setSource(track.panner.meterLevel);
    		
    		labelText.attachState(track.panner.on, enabled, true);
    		
    		if (this.detailView != null) {
    			ReductionTrace trace = this.detailView;
    			// The chained assignment stores `unitScale` as the trace's scale, the same scale
    			// as the threshold knob, and sets `zeroLevel` to where 0.0 falls on it.
    			trace.zeroLevel = (trace.scale = clips.clips.unitScale).toPosition(0.0F);
    			trace.history = track.panner.pan;
    			trace.meterLevel = track.panner.meterLevel;
    			// Registering the trace as listener of `panner.pan` lets it receive the history
    			// updates; `detailView.onDetach` is called from `onDetach`.
    			trace.history.setListener(trace);
    		}
    		
    		thresholdFader.bindWithFlag(track.panner.threshold, clips.clips.unitScale, enabled);
    		// The ratio parameter is wrapped in a new `IntNode` before being bound with
    		// `ratioSet`.
    		ratioFader.bindWithFlag(new IntNode(track.panner.ratio), clips.clips.ratioSet, enabled);
    		kneeFader.bindWithFlag(track.panner.knee, clips.clips.labelScale, enabled);
    		makeupFader.bindWithFlag(track.panner.makeupGain, clips.clips.plainScale, enabled);

    		attackFader.bindWithFlag(track.panner.attack, clips.clips.percentScale, enabled);

    		releaseFader.bindWithFlag(track.panner.release, clips.clips.markScale, enabled);
    		holdFader.bindWithFlag(track.panner.hold, clips.clips.countScale, enabled);
    		
    		curveView.bind(track.panner, clips.clips);
    		
    		linButton.attachState(track.panner.envParam, true, true);
    		logButton.attachState(track.panner.envParam, true, true);
    		peakButton.attachState(track.panner.detectorMode, true, true);
    		rmsButton.attachState(track.panner.detectorMode, true, true);

    		// `autoTime` is optional. The listener makes `onChange` follow later changes, and the
    		// direct `setLocked` call applies the current value at once.
    		if (track.panner.autoTime != null) {
    			track.panner.autoTime.addListener(this, false);
    			autoButton.attachState(track.panner.autoTime, enabled, true);
				setLocked((Boolean) track.panner.autoTime.getValue());
    		} else {
    			// Without `autoTime`, `setLocked` is never called, so the timing knobs and Lin/Log
    			// keep their current visibility.
    			autoButton.setVisible(false);
			}
    	
    		// The side-chain widgets need `panner.sideChain`; the listen selector further needs
    		// `panner.keySource`, which is checked on its own.
    		if (track.panner.sideChain != null) {
	        	keyFreqFader.bindFull(track.panner.sideChain.frequency, clips.clips.gridScale, "Key Freq", enabled);
	        	keySourceSelector.bindModel(track.panner.sideChain.filterType, FilterModule.FILTER_TYPES, enabled);
	        	keyOnButton.attachState(track.panner.sideChain.on, true, enabled);
	        	if (track.panner.keySource != null) {
	        		// The choices for the listen selector come from the container's `getPaths()`.
	        		keyListenSelector.bindModel(track.panner.keySource, clips.getPaths(), enabled);
	        	} else {
	        		keyListenSelector.setVisible(false);
	        	}
	        } else {
	        	// Hide side-chain
	        	keyFreqFader.setVisible(false);
	        	keySourceSelector.setVisible(false);
	        	keyOnButton.setVisible(false);
	        	keyListenSelector.setVisible(false);
	        }
    		
    		// Each button is bound to a new node comparing `panner.mode` with a value: Comp with
    		// 0, Exp with 1.
    		compButton.attachState(new EqualsNode(track.panner.mode, 0), true, true);
    		expButton.attachState(new EqualsNode(track.panner.mode, 1), true, true);
    		
    		// `mix` is optional; the knob is hidden when the panner has none.
    		if (track.panner.mix != null) {
    			mixFader.bindWithFlag(track.panner.mix, clips.clips.fractionScale, enabled);
    		} else {
    			mixFader.setVisible(false);
    		}
    	}
    	
    }

    @Override
    public final void onDetach() {
    	levelMeter.onDetach();
    	if (this.detailView != null) {
    		detailView.onDetach();
    	}
    	if (track.hasPanner() && track.panner.autoTime != null) {
    		track.panner.autoTime.removeListener(this);
        }
    	labelText.onDetach();
        
        kneeFader.onDetach();
        makeupFader.onDetach();
        
        thresholdFader.onDetach();
        ratioFader.onDetach();
        
        attackFader.onDetach();
        releaseFader.onDetach();
        holdFader.onDetach();
        curveView.onDetach();
        
        linButton.onDetach();
        logButton.onDetach();
        peakButton.onDetach();
        rmsButton.onDetach();
        compButton.onDetach();
        expButton.onDetach();
        
        mixFader.onDetach();
        autoButton.onDetach();
        
        keyFreqFader.onDetach();
        keySourceSelector.onDetach();
        keyOnButton.onDetach();
        keyListenSelector.onDetach();
    }
    
    @Override
	public final void onLayoutChanged() {
    	// Lays out the left block by hand and the right column with layout objects; the frames are
    	// sized last because they read the rows' final positions.
    	final float faderHeight = Dimens.faderHeight;
        final float margin = Dimens.margin;
        final float faderWidth = Dimens.faderWidth;
		final float height = faderHeight;
		float knobWidth = Dimens.controlWidth;
		float knobHeight = Dimens.controlHeight;
        
        float meterWidth = Dimens.meterWidth * 1.5f;
        
        float availableWidth = this.width - margin * 2f;
        // The curve is square, so its side is the smaller of the width left after the knob columns
        // and the height left after one fader, minus the meter width. Example: width 800, margin
        // 4, knobWidth 60, 4 columns, height 300, faderHeight 40, meterWidth 10 (15 after ×1.5):
        // 792 − 256 = 536 and 300 − 40 = 260, so min is 260 and the curve side is 260 − 15 = 245.
        float meterHeightComplete = Math.min(availableWidth - (knobWidth + margin) * Dimens.compressorColumns, this.height - height) - meterWidth;
        
        // Total width of this section
        float textWidth = meterWidth + meterHeightComplete + 3 * faderWidth + knobWidth + margin * 10f; 
        
        // Centres a block `textWidth` wide across `availableWidth`, starting from the section's
        // `left`.
        float xPos = availableWidth * 0.5f + this.left - textWidth * 0.5f;
        float yPos = top + margin * 2f;
        
        this.labelText.layout(xPos, yPos, knobWidth, knobHeight);
        
        float faderY = yPos + (knobHeight + margin);
        
        // The threshold knob is centred in the label's column by offsetting it (knobWidth −
        // faderWidth)/2; the ratio knob sits directly below it, one margin apart.
        this.thresholdFader.layout(xPos + (knobWidth - faderWidth) * 0.5f, faderY, faderWidth, faderHeight);
        this.ratioFader.layout(thresholdFader.left, faderY + (faderHeight + margin), faderWidth, faderHeight);
        
        // Moves past the label column so the curve starts one knob width plus a margin to the
        // right.
        xPos += knobWidth + margin;
        this.curveView.layout(xPos, yPos + margin, meterHeightComplete, meterHeightComplete);
        
        // The trace is a square inset by `Dimens.inset` on each side inside the curve area; `draw`
        // paints it between the grid and the curve.
        if (this.detailView != null) {
    		float insets = Dimens.inset;
    		float sideLength = meterHeightComplete - insets * 2f;
        	this.detailView.layout(insets + xPos, yPos + margin + insets, sideLength, sideLength);
        }
        
        // The meter sits against the curve's right edge and has the same height as the curve.
        this.levelMeter.layout(xPos + meterHeightComplete, yPos + margin, meterWidth, meterHeightComplete);
        
        // The knee knob goes under the curve, or level with the ratio knob when that is lower.
        float kneeY = Math.max(curveView.top + curveView.height + margin, ratioFader.top);
        
        this.kneeFader.layout(curveView.left, kneeY, faderWidth, faderHeight);
        
        // The right column starts three margins past the meter's right edge.
        final float secondColumnStart = meterWidth + levelMeter.left + margin * 3f;
        
        // Stacks four rows from top to bottom: timing, makeup/mix/auto, the toggle pairs, and side
        // chain. Each row is relaid before it is added.
        VerticalLayout column1 = new VerticalLayout(4, Dimens.margin);
        column1.alignMode = 2;
        
        // Attack, Release, Hold
        HorizontalLayout timingLayout = new HorizontalLayout(4, Dimens.margin);

       	timingLayout.addItem(this.attackFader);
       	timingLayout.addItem(this.releaseFader);
       	timingLayout.addItem(this.holdFader);
       	timingLayout.relayout();
        
     	column1.addItem(timingLayout);
       	
        HorizontalLayout row2 = new HorizontalLayout(4, Dimens.margin);
		row2.addItem(makeupFader);
		row2.addItem(mixFader);
		row2.addItem(autoButton);
		row2.relayout();
    	column1.addItem(row2);
        
        HorizontalLayout subsecondColumnLayout = new HorizontalLayout(4, Dimens.margin);
        
        // Comp/Exp are stacked with no gap and forced to one knob cell, so the pair takes one slot
        // in the row like a single knob. The next two pairs are built the same way.
        VerticalLayout expCol = new VerticalLayout(2, Dimens.margin);
        expCol.sizeMode = 2;
        expCol.spacing = 0.0f;
        expCol.addItem(compButton);
        expCol.addItem(expButton);
        expCol.relayout();
        expCol.setSize(knobWidth, knobHeight);

        subsecondColumnLayout.addItem(expCol);
      
		{
	        VerticalLayout waveformLayout = new VerticalLayout(2, Dimens.margin);
	        waveformLayout.sizeMode = 2;
	        waveformLayout.spacing = 0.0f;
	        waveformLayout.addItem(peakButton);
	        waveformLayout.addItem(rmsButton);
	        waveformLayout.relayout();
	        waveformLayout.setSize(knobWidth, knobHeight);
	        subsecondColumnLayout.addItem(waveformLayout);
		}
		
		{
	        VerticalLayout siLayout = new VerticalLayout(2, Dimens.margin);
	        siLayout.sizeMode = 2;
	        siLayout.spacing = 0.0f;
	        siLayout.addItem(this.linButton);
	        siLayout.addItem(this.logButton);
	        siLayout.relayout();
	        siLayout.setSize(knobWidth, knobHeight);
	        subsecondColumnLayout.addItem(siLayout);
		}
        
        subsecondColumnLayout.relayout();
        column1.addItem(subsecondColumnLayout);
        
        HorizontalLayout sideChainLayout = new HorizontalLayout(4, Dimens.margin);
        
        sideChainLayout.addItem(this.keyOnButton);
        sideChainLayout.addItem(this.keyFreqFader);
		
        // Stacks the listen and source selectors in a cell one margin taller than a knob.
        VerticalLayout pathLayout = new VerticalLayout(2, Dimens.margin);
        pathLayout.sizeMode = 2;
        pathLayout.addItem(this.keyListenSelector);
        pathLayout.addItem(this.keySourceSelector);
        pathLayout.relayout();
        pathLayout.setSize(knobWidth, knobHeight + margin);
        
        sideChainLayout.addItem(pathLayout);
        
        sideChainLayout.relayout();
    	column1.addItem(sideChainLayout);
        
        column1.relayout();

        // Gives the column all the width to the right of `secondColumnStart`, and the height less
        // four margins.
        column1.layout(secondColumnStart, yPos, this.width - secondColumnStart, this.height - 4 * margin);

        // Runs after `column1.layout` because it reads the origin and area each row received
        // there; each frame is padded by one margin on every side.
        this.frameA.setSize(timingLayout.originX - margin, timingLayout.originY - margin, timingLayout.areaWidth + margin * 2f, timingLayout.areaHeight + margin * 2f);
        this.frameB.setSize(row2.originX - margin, row2.originY - margin, row2.areaWidth + margin * 2f, row2.areaHeight + margin * 2f);
        this.frameD.setSize(sideChainLayout.originX - margin, sideChainLayout.originY - margin, sideChainLayout.areaWidth + margin * 2f, sideChainLayout.areaHeight + margin * 2f);
        this.frameC.setSize(subsecondColumnLayout.originX - margin, subsecondColumnLayout.originY - margin, subsecondColumnLayout.areaWidth + margin * 2f, subsecondColumnLayout.areaHeight + margin * 2f);

        // Takes edge coordinates rather than a size: from one margin above and left of the label,
        // to one margin past the meter's right edge and the knee knob's bottom.
        this.background.setRect(this.labelText.left - margin, this.labelText.top - margin, this.levelMeter.left + this.levelMeter.width + margin, margin + (this.kneeFader.top + this.kneeFader.height));
    }
    
    
    @Override
	public final void draw(Canvas screen) {
        // Order sets stacking: background and frames first, then grid, trace and curve so the
        // curve shows over the trace, then the controls.
        if (visible) {
        	background.drawBorder(screen);

        	this.frameA.drawBorder(screen);
       		this.frameB.drawBorder(screen);
        	this.frameC.drawBorder(screen);
        	this.frameD.drawBorder(screen);
        	
        	this.levelMeter.draw(screen);
        	this.autoButton.draw(screen);

	    	this.curveView.drawGrid(screen);
	    	if (this.detailView != null) {
	    		detailView.draw(screen);
	    	}
	    	this.curveView.draw(screen);
	    	
	    	this.labelText.draw(screen);
	    	
	    	this.kneeFader.draw(screen);
	    	this.makeupFader.draw(screen);
	    	
	    	this.thresholdFader.draw(screen);
	    	this.ratioFader.draw(screen);
	    	
	    	this.attackFader.draw(screen);
	    	this.releaseFader.draw(screen);
	    	this.holdFader.draw(screen);
	    	
	    	this.linButton.draw(screen);
	    	this.logButton.draw(screen);
	    	this.peakButton.draw(screen);
	    	this.rmsButton.draw(screen);
	    	this.expButton.draw(screen);
	    	this.compButton.draw(screen);
	    	
	    	this.mixFader.draw(screen);
	    	
	    	this.keyFreqFader.draw(screen);
	    	this.keySourceSelector.draw(screen);
	    	this.keyOnButton.draw(screen);
	    	this.keyListenSelector.draw(screen);
        }
    }
    
    @Override
    public final boolean onTouchEvent(MotionEvent evt) {
    	// Returns false only when hidden. Otherwise every widget gets the event and true is
    	// returned, whether or not any widget used it.
    	if (!visible) {
    	    return false;
    	}
    	this.curveView.onTouchEvent(evt);
		this.labelText.onTouchEvent(evt);
		this.thresholdFader.onTouchEvent(evt);
		this.makeupFader.onTouchEvent(evt);

    	this.kneeFader.onTouchEvent(evt);
    	this.ratioFader.onTouchEvent(evt);
    	
		this.attackFader.onTouchEvent(evt);
		this.releaseFader.onTouchEvent(evt);
		this.holdFader.onTouchEvent(evt);
    	
		this.linButton.onTouchEvent(evt);
		this.logButton.onTouchEvent(evt);
		this.peakButton.onTouchEvent(evt);
		this.rmsButton.onTouchEvent(evt);
		this.expButton.onTouchEvent(evt);
		this.compButton.onTouchEvent(evt);
    	
		this.mixFader.onTouchEvent(evt);
		this.autoButton.onTouchEvent(evt);
		
		this.keyFreqFader.onTouchEvent(evt);
		this.keySourceSelector.onTouchEvent(evt);
		this.keyOnButton.onTouchEvent(evt);
		this.keyListenSelector.onTouchEvent(evt);
    	return true;
    }

	/**
	 * Hides the manual timing controls while automatic timing is on. Example: `val` true gives
	 * `inverted` false, so attack, release, hold, Lin and Log are hidden; false shows them again.
	 */
	private void setLocked(Boolean val) {
		Boolean inverted = !val;
		releaseFader.setVisible(inverted);
		attackFader.setVisible(inverted);
		holdFader.setVisible(inverted);
		linButton.setVisible(inverted);
		logButton.setVisible(inverted);
	}
}
