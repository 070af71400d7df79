/*
 * Edits the input side of a MidiControl: event type, channel, two parameter values and a value
 * source. Each is held in a BaseNode and shown through a dropdown, range editor or label. bind
 * copies the config into the nodes and hooks the widgets to them, and onDetach copies the nodes
 * back, so edits reach the config only on detach. The event type node drives applyMode, which
 * relabels and rescales the parameter editors. A learn toggle flips a flag, and while it is set
 * the callbacks from the subscribed input channel overwrite the nodes with the incoming event.
 */
package com.pelverix.mixingstationlibrary.surface.channel3.midi;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.model.BaseNode;
import app.model.ValueListener;

import com.pelverix.mixingstationlibrary.midi.MidiControl;
import com.pelverix.mixingstationlibrary.midi.io.channel.Channel;
import com.pelverix.mixingstationlibrary.listeners.ControlListener;
import com.pelverix.mixingstationlibrary.listeners.ItemListener;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import com.pelverix.mixingstationlibrary.surface.dialog.IntRangeSurface;

public final class MidiInputSurface extends BaseWidget implements ValueListener, ItemListener, ControlListener, IntValueListener {

    /**
     * eventTypeNames and eventTypeValues are parallel arrays: the dropdown shows the name at index
     * i and stores the value at i. So "Note On/Off" stores 4, "CC" stores 2 and "Pitch" stores 3,
     * matching the cases in applyMode.
     */
    protected static final String[] eventTypeNames = {"Note On/Off", "Note On", "Note Off", "CC", "Pitch"};
    protected static final int[] eventTypeValues = {4, 0, 1, 2, 3};
    /**
     * With the value table built in bind, "Ignore" stores -1 and the channel names "1".."16" store
     * 0..15.
     */
    protected static final String[] channelNames = {"Ignore", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16"};
    protected static final String[] valueSourceNames = {"Param A", "Param B"};
    protected final DropdownSelectorView channelSelect;
    protected final BaseNode eventType;
    protected final DropdownSelectorView channelBox;
    protected final TextLabel channelLabel;
    protected final BaseNode channelValue;
    protected final IntRangeSurface paramARange;
    protected final TextLabel paramALabel;
    protected final BaseNode paramAValue;
    protected final IntRangeSurface paramBRange;
    protected final TextLabel paramBLabel;
    protected final BaseNode paramBValue;
    protected final DropdownSelectorView valueSourceSelect;
    protected final TextLabel valueSourceLabel;
    protected final BaseNode valueSource;
    protected final ToggleSurface learnToggle;
    private final BorderFrame background;
    /**
     * Stays null until bind runs, and onDetach dereferences it, so bind must come before detach.
     */
    protected MidiControl config;
    /**
     * The input channel this widget is currently registered on, or null if none was supplied.
     */
    protected Channel source;
    /**
     * Only when this is true do the control callbacks write into the nodes; onValueChanged(int)
     * flips it.
     */
    private boolean learning;

    /**
     * The nodes start at 0 and the ranges at -1..127; bind loads the real values and applyMode
     * replaces the maximums.
     */
    public MidiInputSurface(BaseSurface surface) {
        super(surface, true, false);
        this.channelSelect = new DropdownSelectorView(this.surface);
        this.eventType = BaseNode.of(0);
        this.channelBox = new DropdownSelectorView(this.surface);
        this.channelLabel = new TextLabel(this.surface, "Channel");
        this.channelValue = BaseNode.of(0);
        this.paramARange = new IntRangeSurface(this.surface, "Param A", -1, 127);
        this.paramALabel = new TextLabel(this.surface, "Param A");
        this.paramAValue = BaseNode.of(0);
        this.paramBRange = new IntRangeSurface(this.surface, "Param B", -1, 127);
        this.paramBLabel = new TextLabel(this.surface, "Param B");
        this.paramBValue = BaseNode.of(0);
        this.valueSourceSelect = new DropdownSelectorView(this.surface);
        this.valueSourceLabel = new TextLabel(this.surface, "Value source");
        this.valueSource = BaseNode.of(0);
        this.learnToggle = new ToggleSurface(this.surface, "Learn");
        this.background = new BorderFrame();
        this.learning = false;
        this.channelBox.title = "Channel";
    }

    /**
     * Order matters here. The event type is loaded at the raw-values step before this widget
     * listens to it, so that load does not go through onChange; applyMode is then called directly
     * at the end to set up the editors for the loaded mode.
     */
    public void bind(MidiControl config) {
        this.config = config;
        config.addListener(this);
        // Subscribing to the config's current input port here lets learning catch events without
        // waiting for an onInputAdded callback.
        Channel source = config.getInputPort();
        if (source != null) {
            this.onInputAdded(source);
        }
        // Clicks on the learn toggle arrive at onValueChanged(int), which flips learning mode.
        this.learnToggle.clickListener = this;

        /* Raw values */
        this.channelValue.setValue(config.channel, this);
        this.paramAValue.setValue(config.paramA, this);
        this.paramBValue.setValue(config.paramB, this);
        this.eventType.setValue(config.eventType, this);
        this.valueSource.setValue(config.valueSource, this);

        this.channelSelect.setModelItemsAndValues(this.eventType, eventTypeNames, eventTypeValues);
        // The explicit value table maps dropdown position 0 ("Ignore") to -1 and position n to
        // n-1.
        this.channelBox.setModelItemsAndValues(this.channelValue, channelNames, new int[]{-1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15});
        this.paramARange.bind(this.paramAValue);
        this.paramBRange.bind(this.paramBValue);
        this.valueSourceSelect.setModelAndItems(this.valueSource, valueSourceNames);
        this.eventType.addListener(this, false);
        this.applyMode((Integer) this.eventType.getValue());
    }

    @Override
    public void onDetach() {
        if (this.source != null) {
            this.source.removeListener(this);
        }
        this.config.removeListener(this);
        // The event type is written first because the pitch check below reads it from the config.
        this.config.eventType = (Integer) this.eventType.getValue();
        if (this.config.eventType == 3) {
            /* When using the pitch value, we don't have a field B */
            this.paramBValue.setValue(-1, this);
        }
        this.config.channel = (Integer) this.channelValue.getValue();
        this.config.paramA = (Integer) this.paramAValue.getValue();
        this.config.paramB = (Integer) this.paramBValue.getValue();
        this.config.valueSource = (Integer) this.valueSource.getValue();
        // Drops the eventType listener that bind added, so later changes to that node no longer
        // call applyMode on a detached widget.
        this.eventType.clearListeners();
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        this.applyMode((Integer) value);
    }

    @Override
    public boolean onDown(float x, float y) {
        // Presses are not claimed here; the child widgets receive input through onTouchEvent.
        return false;
    }

    @Override
    public void onDrag(float x, float y) {

    }

    @Override
    public void onUp(float x, float y) {

    }

    /**
     * Called once an input has been added
     *
     * @param channel channel
     */
    @Override
    public void onInputAdded(Channel channel) {
        // A null channel is ignored and the current subscription is kept.
        if (channel != null) {
            // Unsubscribes from the old channel before switching, so the widget listens to only
            // one input at a time.
            if (this.source != null) {
                this.source.removeListener(this);
            }
            this.source = channel;
            this.source.addListener(this);
        }
    }

    @Override
    public void onInputRemoved(Channel channel) {
        // Unsubscribes from the current source whichever channel is passed; the field still keeps
        // its reference.
        if (this.source != null) {
            this.source.removeListener(this);
        }
    }

    @Override
    public void onOutputAdded(Channel channel) {
    }

    @Override
    public void onOutputRemoved(Channel channel) {
    }

    /**
     * Called once the external control has been changed
     *
     * @param port  port
     * @param index index
     * @param value value
     */
    @Override
    public void onControlChanged(int port, int index, int value) {
        // While learning, records the event as "Note On/Off" (4), using the port as the channel,
        // the index as Param A and the value as Param B.
        if (this.learning) {
            this.eventType.setValue(4, this);
            this.channelValue.setValue(port, this);
            this.paramAValue.setValue(index, this);
            this.paramBValue.setValue(value, this);
        }
    }

    @Override
    public void onControlReleased(int port, int index, int value) {
        // Records the same way as onControlChanged, as a "Note On/Off" (4) event.
        if (this.learning) {
            this.eventType.setValue(4, this);
            this.channelValue.setValue(port, this);
            this.paramAValue.setValue(index, this);
            this.paramBValue.setValue(value, this);
        }
    }

    @Override
    public void onControlPressed(int port, int index, int value) {
        // A press is recorded as "CC" (2), with the port, index and value in the same fields as
        // the note callbacks.
        if (this.learning) {
            this.eventType.setValue(2, this);
            this.channelValue.setValue(port, this);
            this.paramAValue.setValue(index, this);
            this.paramBValue.setValue(value, this);
        }
    }

    @Override
    public void onValueChanged(int id, int value) {
        // Records a "Pitch" (3) event: id becomes the channel, value becomes Param A and the value
        // source resets to "Param A" (0). Param B is left untouched, and onDetach later forces it
        // to -1.
        if (this.learning) {
            this.eventType.setValue(3, this);
            this.channelValue.setValue(id, this);
            this.paramAValue.setValue(value, this);
            this.valueSource.setValue(0, this);
        }
    }

    @Override
    public void onValueChanged(int id) {
        // Each click inverts learning and mirrors the new state on the toggle, so two clicks
        // return to the starting state.
        this.learning = !this.learning;
        this.learnToggle.setActive(this.learning);
    }

    @Override
    protected void onLayoutChanged() {
        // The widget uses three rows of height h: a label strip lh = h/2, a control row, then
        // another label and control pair for the value source. For example, with height 160 and
        // gap 8, h = 48 and lh = 24, and the second control ends at top + 8 + 3*48 = top + 152,
        // one gap above the bottom.
        float x = this.left;
        float y = this.top;
        float gap = Dimens.padding;
        x += gap;
        y += gap;
        float h = (this.height - (gap * 2.0F)) / 3.0F;
        float lh = 0.5F * h;
        // Five columns fit the width, capped at twice the label width. For example, with width
        // 1000, gap 8 and labelWidth 100, w = min(200, 952/5) = 190.4.
        float w = Math.min(Dimens.labelWidth * 2.0F, (this.width - (6.0F * gap)) / 5.0F);
        this.background.setSize(this.left, this.top, this.width, this.height);
        float curY = y + lh;
        // The first column has no label above it; its dropdown is bound to eventType in bind.
        this.channelSelect.layout(x, curY, w, h);
        float curX = x + (w + gap);
        this.channelLabel.layout(curX, y, w, lh);
        this.channelBox.layout(curX, curY, w, h);
        curX += w + gap;
        this.paramALabel.layout(curX, y, w, lh);
        this.paramARange.layout(curX, curY, w, h);
        curX += w + gap;
        this.paramBLabel.layout(curX, y, w, lh);
        this.paramBRange.layout(curX, curY, w, h);
        curX += w + gap;
        this.learnToggle.layout(curX, curY, w, h);
        // The value source starts a second row back at the left edge, below the first control row.
        curX = gap + this.left;
        this.valueSourceLabel.layout(curX, h + lh + y, w, lh);
        curY = h + lh + curY;
        this.valueSourceSelect.layout(curX, curY, w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Every child sees every event and decides for itself whether it applies; the method
        // returns false regardless.
        this.channelSelect.onTouchEvent(e);
        this.channelBox.onTouchEvent(e);
        this.paramARange.onTouchEvent(e);
        this.paramBRange.onTouchEvent(e);
        this.learnToggle.onTouchEvent(e);
        this.valueSourceSelect.onTouchEvent(e);
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        // The border is drawn first so the labels and controls paint over it.
        this.background.drawBorder(canvas);
        this.paramALabel.draw(canvas);
        this.paramBLabel.draw(canvas);
        this.channelLabel.draw(canvas);
        this.channelSelect.draw(canvas);
        this.channelBox.draw(canvas);
        this.paramARange.draw(canvas);
        this.paramBRange.draw(canvas);
        this.learnToggle.draw(canvas);
        this.valueSourceSelect.draw(canvas);
        this.valueSourceLabel.draw(canvas);
    }

    /**
     * Modes 0/1/4 are notes, 2 is CC and 3 is pitch with a 14-bit range of 0..16383. Param B is
     * hidden only in pitch mode and
     * shown again by the other cases.
     */
    private void applyMode(Integer mode) {
        // Any mode outside 0..4 matches no case and leaves the editors as they were.
        switch (mode) {
            case 0:
            case 1:
            case 4:
                this.paramALabel.setText("Note");
                this.paramARange.title = "Note";
                this.paramARange.setMaxValue(127);
                this.paramBLabel.setText("Velocity");
                this.paramBRange.title = "Velocity";
                this.paramBRange.setMaxValue(127);
                this.paramBRange.setVisible(true);
                this.paramBLabel.setVisible(true);
                break;
            case 2:
                this.paramALabel.setText("Function");
                this.paramARange.title = "Function";
                this.paramARange.setMaxValue(127);
                this.paramBLabel.setText("Value");
                this.paramBRange.title = "Value";
                this.paramBRange.setMaxValue(127);
                this.paramBRange.setVisible(true);
                this.paramBLabel.setVisible(true);
                break;
            case 3:
                this.paramALabel.setText("Pitch");
                this.paramARange.title = "Pitch";
                this.paramARange.setMaxValue(16383);
                // Hiding both the label and the editor keeps the Param B column empty in pitch
                // mode.
                this.paramBRange.setVisible(false);
                this.paramBLabel.setVisible(false);
                break;
        }
    }
}
