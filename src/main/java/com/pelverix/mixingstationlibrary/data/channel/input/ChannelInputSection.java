/*
 * Builds and runs the input section of one channel strip: a source selector, a lowcut switch and
 * knob, a delay control, an insert switch with slot and level pickers, and rows of numbered
 * mute-group and DCA toggles. The constructor only creates widgets. bind attaches them to the
 * track's nodes, or hides the parts whose nodes are absent. onDetach releases those bindings and
 * the listeners that bind added to the channel's input rows. onLayoutChanged places everything
 * from Dimens values and the section bounds, draw paints frames before widgets, and onTouchEvent
 * hands every event to every widget.
 */
package com.pelverix.mixingstationlibrary.data.channel.input;

import app.model.BaseNode;
import app.graph.leaf.BitFlagNode;
import app.settings.AppSettings;
import app.track.TrackContainer;
import app.track.slot.Track;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.data.channel.base.PressSurface;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.strip2.DelaySurface;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.RotaryKnob;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

public final class ChannelInputSection extends PressSurface {

    /**
     * Set by bind and read later by onDetach, and by SourceChangeListener when it refetches the
     * insert level items; it is package-visible for that listener.
     */
    TrackContainer channel;
    /**
     * One shared instance, so the removeListener calls in onDetach match exactly what bind added
     * to each input row.
     */
    private SourceChangeListener sourceChangeListener = new SourceChangeListener(this);
    private DelaySurface levelMeter;
    private final AppSettings settings;
    private BorderFrame filterBackground, sourceBackground, insertBackground,
            groupBackground;
    private TextLabel sourceLabel, muteGroupLabel, dcaGroupLabel;
    private DropdownSelectorView sourceSelector;
    private ToggleSurface[] muteGroupButtons, dcaGroupButtons;
    private ToggleSurface lowcutButton;
    private RotaryKnob lowcutValue;
    private ToggleSurface insertButton;
    private DropdownSelectorView insertSelector;
    /**
     * Package-visible so SourceChangeListener can replace its items when an input row buffer
     * changes.
     */
    DropdownSelectorView insertLevel;

    /**
     * Widgets are only created here and are bound later in bind. The button arrays take their size
     * from this channel's sendCount() and options.dcaCount, so bind must receive a channel with the
     * same counts.
     */
    public ChannelInputSection(BaseSurface surface, TrackContainer channel, AppSettings settings) {
        super(surface);
        this.settings = settings;

        levelMeter = new DelaySurface(this.surface);

        this.filterBackground = new BorderFrame();
        this.sourceBackground = new BorderFrame();
        this.insertBackground = new BorderFrame();
        this.groupBackground = new BorderFrame();

        this.sourceLabel = new TextLabel(surface, "Source");
        this.muteGroupLabel = new TextLabel(surface, "Mute Group");
        this.dcaGroupLabel = new TextLabel(surface, "DCA Group ");

        // Source
        this.sourceSelector = new DropdownSelectorView(surface);

        // Mute / Dca
        muteGroupButtons = new ToggleSurface[channel.sendCount()];
        // Labels are 1-based: a count of 4 gives buttons "1" to "4".
        for (int i = 0; i < muteGroupButtons.length; i++) {
            muteGroupButtons[i] = new ToggleSurface(surface, String.valueOf(i + 1));
        }
        dcaGroupButtons = new ToggleSurface[channel.options.dcaCount];
        for (int i = 0; i < dcaGroupButtons.length; i++) {
            dcaGroupButtons[i] = new ToggleSurface(surface, String.valueOf(i + 1));
        }

        // Filter
        this.lowcutButton = new ToggleSurface(surface, "Lowcut");
        this.lowcutValue = new RotaryKnob(surface);

        // Insert
        this.insertButton = new ToggleSurface(surface, "Insert");
        this.insertSelector = new DropdownSelectorView(surface);
        this.insertLevel = new DropdownSelectorView(surface);

    }

    @Override
    public void bind(Track channelState, TrackContainer channel) {
        // Stored so that onDetach and SourceChangeListener can reach the same channel's input rows
        // and hints later.
        this.channel = channel;
        // Read once per bind, so the delay control keeps the access lock it had at bind time.
        boolean localEditable = !settings.access.locked;

        // Source
        if (channelState.source.inputPort != null) {
            // The default slot's value is read as a String array of source names, and the node
            // itself is kept on the selector.
            BaseNode itemsNode = channel.getDefaultSlot();
            // Follow changes of the selectable items
            sourceSelector.itemsNode = itemsNode;
            itemsNode.addListener(sourceSelector.itemsListener, false);
            sourceSelector.bindModel(channelState.source.inputPort, (String[]) itemsNode.getValue(), true);

        } else {
            sourceSelector.setVisible(false);
        }
        // Mute / Dca
        if (channelState.limiter != null) {
            // Button i is bound to a BitFlagNode over limiter.sendLink at index i, so the button
            // count set in the constructor decides which indexes are reachable; the DCA loop does
            // the same over outputLink.
            for (int i = 0; i < muteGroupButtons.length; i++) {
                this.muteGroupButtons[i]
                        .attachState(new BitFlagNode(channelState.limiter.sendLink, i), true, true);
            }

            for (int i = 0; i < dcaGroupButtons.length; i++) {
                this.dcaGroupButtons[i]
                        .attachState(new BitFlagNode(channelState.limiter.outputLink, i), true, true);
            }
        } else {
            // Without a limiter both rows are hidden but still receive layout, draw and touch
            // calls from the other methods.
            for (ToggleSurface button : muteGroupButtons) {
                button.setVisible(false);
            }
            for (ToggleSurface button : dcaGroupButtons) {
                button.setVisible(false);
            }
        }

        // Filter
        if (channelState.hasPeak()) {
            lowcutButton.attachState(channelState.peak.enabled, true, true);
            lowcutValue.bindWithLabel(channelState.peak.frequency, channel.clips.axisScale, "");
        } else {
            lowcutButton.setVisible(false);
            lowcutValue.setVisible(false);
        }

        // Delay
        if (channelState.meta != null) {
            levelMeter.setDelay(channelState.meta, channel.clips.createLogScale(), localEditable);
        } else {
            levelMeter.setVisible(false);
        }

        // Insert
        if (channelState.eq != null && channel.inputs != null) {
            // Needs both the eq node and channel.inputs; the slot items come from
            // channel.getLabels and the level items from channel.getHints, which
            // SourceChangeListener refetches later.
            insertButton.attachState(channelState.eq.enabledNode, true, true);
            insertSelector.setModelAndItems(channelState.eq.slotNode, channel.getLabels());
            insertLevel.setModelAndItems(channelState.eq.levelNode, channel.getHints());

            // A listener goes on every input row buffer, so a change to any row refreshes the
            // insert level items; onDetach removes it from the same rows.
            for (int i = 0; i < channel.inputs.rows.length; i++) {
                channel.inputs.rows[i].buffer.addListener(sourceChangeListener, true);
            }
        } else {
            insertLevel.setVisible(false);
            insertSelector.setVisible(false);
            insertButton.setVisible(false);
        }
    }

    @Override
    public void onDetach() {
        // Every widget is detached, including ones that bind hid.
        sourceSelector.onDetach();
        for (ToggleSurface button : muteGroupButtons) {
            button.onDetach();
        }
        for (ToggleSurface button : dcaGroupButtons) {
            button.onDetach();
        }
        lowcutButton.onDetach();
        lowcutValue.onDetach();

        levelMeter.onDetach();

        insertButton.onDetach();
        insertSelector.onDetach();
        insertLevel.onDetach();

        // Checks the same inputs condition that bind used; it reads the channel stored by bind, so
        // onDetach must follow a bind.
        if (channel.inputs != null) {
            for (int i = 0; i < channel.inputs.rows.length; i++) {
                channel.inputs.rows[i].buffer.removeListener(sourceChangeListener);
            }
        }
    }

    @Override
    protected void onLayoutChanged() {
        float gap = Dimens.gap;
        float stripW = Dimens.buttonWidth;
        float btnH = Dimens.buttonHeight;
        float muteGroupSize = stripW * 0.4f;
        // Free space to distribute
        float freeSpace = width - gap - 3 * stripW;
        float start = left + freeSpace * 0.25f;
        float y = top + gap * 2;

        // Source
        sourceLabel.layout(start, y, stripW, btnH);
        sourceSelector.layout(start, y + btnH, stripW, btnH);
        // The frame surrounds both the label and the selector with one gap of margin on every
        // side.
        sourceBackground.setRect(sourceSelector.left - gap, sourceLabel.top - gap,
                sourceSelector.left + sourceSelector.width + gap,
                sourceSelector.top + sourceSelector.height + gap);
        start += stripW + freeSpace * 0.25f;

        // Filter
        lowcutButton.layout(start, y, stripW, btnH);
        y += lowcutButton.height + gap;
        float knobSize = Dimens.knobSize;
        float tall = Dimens.tallHeight;
        // Centers the knob under the lowcut button: a 100-wide button and a 60-wide knob put the
        // knob 20 right of start.
        lowcutValue.layout(start + lowcutButton.width * 0.5f - knobSize * 0.5f, y,
                knobSize, tall);

        filterBackground.setRect(lowcutButton.left - gap, lowcutButton.top - gap,
                lowcutButton.left + lowcutButton.width + gap, lowcutValue.top + lowcutValue.height + gap);

        start += stripW + freeSpace * 0.25f;
        // The meter column starts again at the top row.
        y = top + gap * 2;

        // Metering
        float meterWidth = 1;
        float meterHeight = 1;
        levelMeter.layout(start, y, meterWidth, meterHeight);

        // Inserts
        start = left + sourceLabel.left;
        // The insert row sits at the vertical middle of the section, pushed down when that would
        // overlap the knob; tall + 2 gap + knob top is the knob bottom plus two gaps.
        y = top + height * 0.5f - btnH * 0.5f;
        y = Math.max(y, tall + gap * 2 + lowcutValue.top);
        insertButton.layout(start, y, stripW, btnH);
        start += insertButton.width + gap;

        insertSelector.layout(start, y, stripW, btnH);
        start += insertButton.width + gap;

        insertLevel.layout(start, y, stripW * 2, btnH);
        insertBackground.setRect(insertButton.left - gap, insertButton.top - gap,
                insertLevel.left + insertLevel.width + gap, insertButton.top + insertButton.height + gap);

        y += btnH + gap * 2;

        // Group
        start = left + sourceLabel.left;
        // The mute row sits two button heights above the bottom, but never closer than btnH + 2
        // gap below the insert row's top; the DCA row follows one btnH lower.
        y = top + height - 2 * btnH;
        y = Math.max(y, insertButton.top + btnH + gap * 2);

        // Mute
        muteGroupLabel.layout(start, y, stripW, muteGroupSize);
        start += stripW + gap;

        float x = start;
        for (ToggleSurface button : this.muteGroupButtons) {
            // Group toggles are squares 0.4 of a strip wide, so stripW 100 and gap 10 step them 50
            // apart.
            button.layout(x, y, muteGroupSize, muteGroupSize);
            x += muteGroupSize + gap;
        }

        // DCA
        start = left + sourceLabel.left;
        y += btnH;
        dcaGroupLabel.layout(start, y, stripW, muteGroupSize);
        start += stripW + gap;

        x = start;
        for (ToggleSurface button : this.dcaGroupButtons) {
            button.layout(x, y, muteGroupSize, muteGroupSize);
            x += muteGroupSize + gap;
        }

        // The right edge comes from x after the DCA loop, which already includes one trailing gap
        // past the last DCA button.
        groupBackground.setRect(muteGroupLabel.left - gap,
                muteGroupLabel.top - gap, x + gap, dcaGroupLabel.top + dcaGroupLabel.height + gap);
    }

    @Override
    public void draw(Canvas canvas) {
        // Frames are drawn before the widgets so the widgets paint over them; the meter goes right
        // after the filter frame.
        this.filterBackground.drawBorder(canvas);
        this.levelMeter.draw(canvas);

        this.sourceBackground.drawBorder(canvas);
        this.insertBackground.drawBorder(canvas);
        this.groupBackground.drawBorder(canvas);

        this.sourceLabel.draw(canvas);
        this.sourceSelector.draw(canvas);

        this.muteGroupLabel.draw(canvas);
        for (ToggleSurface button : muteGroupButtons) {
            button.draw(canvas);
        }

        this.dcaGroupLabel.draw(canvas);
        for (ToggleSurface button : dcaGroupButtons) {
            button.draw(canvas);
        }

        this.lowcutButton.draw(canvas);
        this.lowcutValue.draw(canvas);

        this.insertButton.draw(canvas);
        this.insertSelector.draw(canvas);
        this.insertLevel.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Every widget gets every event with no hit check here, and false is returned, so this
        // section does not mark the event consumed.
        lowcutValue.onTouchEvent(event);
        levelMeter.onTouchEvent(event);

        sourceSelector.onTouchEvent(event);

        for (ToggleSurface button : this.muteGroupButtons) {
            button.onTouchEvent(event);
        }

        for (ToggleSurface button : this.dcaGroupButtons) {
            button.onTouchEvent(event);
        }

        lowcutButton.onTouchEvent(event);

        insertButton.onTouchEvent(event);
        insertSelector.onTouchEvent(event);
        insertLevel.onTouchEvent(event);

        return false;
    }

}
