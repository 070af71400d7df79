/*
 * Draws one mixer channel strip: a position slider on top, a titled fader with a level meter, and
 * a mute-or-on button and name dropdown at the bottom. loadSlot binds these parts to slot number
 * slot of mixer.gate and to the matching track of console; reset unbinds them. When the
 * active-state binding's boolean changes, onChange resets the strip and reloads the same slot.
 * setVisible refuses to show the strip while mixer is null.
 */
package com.pelverix.mixingstationlibrary.surface.channel3;

import app.track.TrackContainer;
import app.track.slot.Track;
import app.mixer.node.Slot;
import app.model.BaseNode;
import app.model.ValueListener;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.data.ActionState;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.control2.MuteOnPanel;
import com.pelverix.mixingstationlibrary.surface.fader.scale.LabeledScaleSurface;
import com.pelverix.mixingstationlibrary.surface.fader.scale.LevelMeterSurface;
import com.pelverix.mixingstationlibrary.surface.fader.scale.SliderSurface;

/**
 * Represents a channel strip
 */
public final class ChannelStripSurface extends BaseWidget implements ValueListener {

    public LabeledScaleSurface fader;
    private LevelMeterSurface meter;
    public SliderSurface indicator;
    // Mute, on etc.
    public MuteOnPanel toggle;
    // Channel name
    public DropdownSelectorView label;

    /**
     * Last known value of the binding; onChange compares against it so only a real change triggers
     * a reload.
     */
    private boolean active = false;
    /**
     * Set by loadSlot to true when the track's voice is not muted. It forces the slider to show
     * and picks its width in onLayoutChanged.
     */
    private boolean alternate = false;
    // Index of the displayed slot
    public int slot;
    // The listened binding on the 'active' state
    private BaseNode binding;
    public Track mixer;
    public TrackContainer console;

    /**
     * Constructor
     */
    public ChannelStripSurface(BaseSurface surface, TrackContainer console, ActionState state) {
        super(surface, true, false);
        this.fader = new LabeledScaleSurface(surface);
        this.fader.setFineControl(((Boolean) state.bypassed.getValue()).booleanValue());
        this.meter = new LevelMeterSurface(surface, console);
        this.toggle = new MuteOnPanel(surface);
        this.indicator = new SliderSurface(surface);
        this.label = new DropdownSelectorView(surface);
    }

    @Override
    public final void setVisible(boolean visible) {
        if (visible && this.mixer == null) {
            return;
        }

        super.setVisible(visible);
    }

    @Override
    public final void onDetach() {
        this.reset();

        if (this.binding != null) {
            this.binding.removeListener(this);
        }
    }

    @Override
    protected final void onLayoutChanged() {
        float margin = Dimens.margin;

        // The slider will be positioned on the top

        // The initial y value for the top positioned widgets
        float topY = this.top + margin;

        { // Slider
            // The slider is laid out first because the fader's y and height below read
            // indicator.top and indicator.height. It is one strip wide when alternate is set and
            // two strips wide otherwise, using the value from the last loadSlot.
            float sliderHeight = Dimens.sliderHeight;
            if (this.alternate) {
                indicator.layout(this.left, topY, this.width, sliderHeight);
            } else {
                indicator.layout(this.left, topY, this.width * 2, sliderHeight);
            }
        }

        float bottomWidgetHeight = Dimens.buttonHeight;
        float bottomY = this.top + this.height - bottomWidgetHeight - margin;

        {// Channel name
            label.layout(this.left, bottomY, this.width, bottomWidgetHeight);
        }

        {// Mute / on button
            toggle.layout(this.left, bottomY - bottomWidgetHeight - margin,
                    this.width, bottomWidgetHeight);
        }
        {// Fader
            float faderY = indicator.top + indicator.height + margin;
            // The fader fills what remains after the slider, toggle, label and five margins. For
            // example, height 400, margin 5, sliderHeight 30 and buttonHeight 40 give bottomY =
            // top+355, the toggle at top+310, faderY = top+40 and faderHeight = 400-30-40-40-25 =
            // 265.
            float faderHeight = this.height - indicator.height - toggle.height - label.height - 5 * margin;
            float meterWidth = this.width * 0.08F;
            {
                float faderWidth = this.width * 0.7F;
                // Fader and meter are centred as one block: with width 100 the fader is 70 wide at
                // left+11, and the 8-wide meter starts at left+81.35.
                float faderX = this.left + this.width * 0.5F - (faderWidth + meterWidth) * 0.5F;
                this.fader.layout(faderX, faderY, faderWidth, faderHeight);
            }
            {
                this.meter.layout(this.fader.left + this.fader.width * 1.005F, faderY,
                        this.width * 0.08F, faderHeight);
            }
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // The background is always painted; the fader, toggle and meter are drawn only while
        // visible.
        canvas.drawRect(this.bounds, ThemePaints.grayPaint);
        // Draw fader
        if (this.visible) {
            this.fader.draw(canvas);
            this.toggle.draw(canvas);
        }

        // Draw meter
        if (this.visible) {
            this.meter.draw(canvas);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Pass through touch motion events
        if (this.visible) {
            this.fader.onTouchEvent(event);
            this.toggle.onTouchEvent(event);
            this.indicator.onTouchEvent(event);
            this.label.onTouchEvent(event);
        }

        // True is returned whether or not the parts saw the event, so the strip counts as
        // consuming every event.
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

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        Boolean newState = (Boolean) value;
        // value is the binding's Boolean. The reload passes false, so the listener is not added a
        // second time.
        if (this.active != newState) {
            this.active = newState;
            this.reset();
            this.loadSlot(false);
        }
    }

    // Loads the slot at the current index
    public final void loadSlot(boolean teachMode) {
        // True for even slot indices
        boolean rightSide = ((this.slot % 2 == 0));
        // When the console defers sync, changes are not animated, and the slot and source are pushed
        // explicitly at the end.
        boolean animate = !this.console.options.sync;
        // Requires mixer, console and a slot index in range. rightSide is true for even slot
        // indices. animate is false when the console's options.sync is set, and then slot and
        // source updates are pushed at the end.
        Slot slot = this.mixer.gate.slots[this.slot];

        final Track track = this.console.tracks[slot.index];
        this.indicator.position = this.slot;

        // Set on / mute
        {
            MuteOnPanel toggle = this.toggle;
            // A slot with index 0 shows the mute button, bound through the toggle's notifier; any
            // other index shows the on button bound to the slot node. The unused button is hidden.
            if (slot.getIndex() == 0) {
                toggle.muteSurface.attachSource(slot.getSlot(), null, toggle.notifier, animate);
                toggle.onSurface.setVisible(false);
            } else {
                toggle.onSurface.attachState(slot.getSlot(), true, true);
                toggle.muteSurface.setVisible(false);
            }
        }

        // Set channel name
        if (slot.type != null) {
            this.label.bindModel(slot.type, this.console.labelsOf(track), animate);
        } else {
            this.label.setVisible(false);
        }

        this.binding = this.console.slotAt(slot.index);
        this.alternate = !track.voice.muted;
        // Show the slider if alternate is set, or if the binding is active on an even slot
        boolean visibleActive = this.binding != null && (Boolean) this.binding.getValue();
        boolean showIndicator = alternate || (visibleActive && rightSide);
        if (showIndicator) {
            this.indicator.bind(slot.pan, this.console.clips.ratioScale, animate);
        } else {
            this.indicator.setVisible(false);
        }

        // Set source control to the fader
        LabeledScaleSurface fader = this.fader;
        fader.source = track.source.control;
        fader.source.addListener(fader.sourceListener, animate);
        fader.sourceListener.refresh();
        this.fader.bind(slot.level, this.console.clips.coordScale, animate);
        this.fader.setTitle(track.source.control.getDisplayName());
        this.fader.setVisible(true);

        if (this.binding != null) {
            this.active = (Boolean) this.binding.getValue();
            // The listener is added only in teach mode, so onChange fires only for strips loaded
            // that way.
            if (teachMode) {
                this.binding.addListener(this, true);
            }
        }

        this.meter.bindModel(track.meters);

        if (!animate) {
            // Without animation the bindings were made silently, so the slot and source are
            // updated here to push their current state.
            slot.update();
            track.source.update();
        }
    }

    // Resets the channel strip so it can be loaded with a new model
    private void reset() {
        // The label's model listener is removed and its model cleared, then each bound part is
        // detached. The binding listener stays, and onDetach removes it separately.
        DropdownSelectorView label = this.label;
        if (label.model != null) {
            label.model.removeListener(label);
            label.model = null;
        }
        this.toggle.onDetach();
        this.fader.onDetach();
        this.meter.onDetach();
        this.toggle.onDetach();
        this.indicator.onDetach();
    }
}
