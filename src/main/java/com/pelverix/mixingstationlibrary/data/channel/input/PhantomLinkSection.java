/*
 * Shows a channel's config selector, phase and +48V buttons, a knob bound to the routed source,
 * and a link button. bind reads the channel's route node from the mixer and listens to it, so each
 * route change passes through onChange to refreshChannel, which rebinds the knob and the +48V
 * button to the new source or hides them. A click on link runs onValueChanged: an unlinked channel
 * gets a confirmation dialog whose Yes and No listeners write the link state, and a linked one is
 * unlinked at once.
 */
package com.pelverix.mixingstationlibrary.data.channel.input;

import app.graph.leaf.ConfigNode;
import app.model.ValueListener;
import app.track.TrackContainer;
import app.track.TrackRef;
import app.track.slot.Track;

import android.app.AlertDialog;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.data.channel.base.LatchSurface;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ValueSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.RotaryKnob;

public final class PhantomLinkSection extends LatchSurface implements ValueListener, IntValueListener {

    private Track channelState;
    private TrackContainer mixer;
    private ConfigNode channelSource;
    private final BorderFrame frame = new BorderFrame();
    private final ValueSurface configSelector;
    private final ToggleSurface phantomButton, phaseButton;
    /**
     * Package-visible so LinkYesListener and LinkNoListener can write its state.
     */
    final ToggleSurface linkButton;
    private final RotaryKnob sourceNameLabel;

    public PhantomLinkSection(BaseSurface surface,
                              IntValueListener linkChangeListener) {
        super(surface);
        this.configSelector = new ValueSurface(surface, "CONFIG", 0);
        // Changes from the config selector go to the listener the caller supplies.
        this.configSelector.listener = linkChangeListener;
        this.phantomButton = new ToggleSurface(surface, "+48V");
        this.phantomButton.latched = true;
        this.phantomButton.clickListener = new PhantomHintListener(this);

        this.phaseButton = new ToggleSurface(surface, "Ø");

        this.linkButton = new ToggleSurface(surface, "LINK");
        this.linkButton.disabled = true;
        // Clicks on the link button arrive in onValueChanged of this section.
        this.linkButton.clickListener = this;

        this.sourceNameLabel = new RotaryKnob(this.surface);
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        refreshChannel((TrackRef) value);
    }

    @Override
    public void bind(Track channelState, TrackContainer mixer) {
        this.channelState = channelState;
        this.mixer = mixer;
        this.channelSource = mixer.getRoute(channelState);
        this.channelSource.addListener(this, false);
        // The route value is read as a TrackRef right after the listener is added, so the current
        // source is bound before any change arrives.
        refreshChannel((TrackRef) this.channelSource.getValue());

        if (channelState.peak != null) {
            this.phaseButton.attachState(channelState.peak.invert, true, true);
        } else {
            this.phaseButton.setVisible(false);
        }

        if (channelState.voice.enabled) {
            // The link button binds to the mixer's slot at voice.index, and only when
            // voice.enabled.
            this.linkButton.attachState(mixer.slotAt(channelState.voice.index), true, true);
        } else {
            this.linkButton.setVisible(false);
        }
    }

    @Override
    public void onDetach() {
        this.sourceNameLabel.onDetach();
        this.phantomButton.onDetach();
        this.phaseButton.onDetach();
        // clearListeners drops every listener on the route node, not only this section's.
        this.channelSource.clearListeners();

        this.linkButton.onDetach();
    }

    @Override
    public void onLayoutChanged() {
        this.frame.setSize(left, top, width, height);

        float gap = Dimens.gap;
        float basePadding = gap;

        float leftPos = left;
        float y = top + basePadding;

        float centerX = leftPos + width * 0.5f;
        float btnH = Dimens.buttonHeight;
        float smallH = Dimens.smallHeight;
        float tall = Dimens.tallHeight;

        // The height left after padding and the stacked widgets is split into ten shares, one of
        // which becomes the spacing f. With height 300, gap 10, btnH 40, smallH 30 and tall 80, f
        // is (300-10-180)/10 = 11.
        float f = (height - basePadding - (btnH + 2 * smallH + tall)) / 10; // Space per item

        float btnW = Dimens.buttonWidth;
        this.configSelector.layout(centerX - btnW * 0.5f, y, btnW, btnH);
        y += btnH + f;

        float knobSize = Dimens.knobSize;
        this.sourceNameLabel.layout(centerX - knobSize * 0.5f, y, knobSize, tall);
        y += tall + f;

        float buttonsX = Dimens.narrowWidth;

        this.phaseButton.layout(centerX - buttonsX * 0.5f, y, buttonsX, smallH);
        y += smallH + f;
        this.phantomButton.layout(centerX - buttonsX * 0.5f, y, buttonsX, smallH);

        // Placed one smallH plus f below the +48V button.
        this.linkButton.layout(centerX - buttonsX * 0.5f, y + smallH + f, buttonsX, smallH);
    }

    private void refreshChannel(TrackRef trackRef) {
        // Old bindings are released first so a route change does not leave the knob or the +48V
        // button tied to the previous source; a null TrackRef hides both.
        this.sourceNameLabel.onDetach();
        this.phantomButton.onDetach();

        if (trackRef == null) {
            this.sourceNameLabel.setVisible(false);
            this.phantomButton.setVisible(false);
        } else {
            this.sourceNameLabel.bind(trackRef.track, channelSource.config);
            this.phantomButton.attachState(trackRef.slot, true, true);
        }
    }

    @Override
    public void onValueChanged(int index) {
        // The state is read as a Boolean. For voice.index 5, otherSlot becomes 5 and startSlot 4;
        // index 4 gives 4 and 5 as well, so the dialog names the same pair either way.
        if (!(Boolean) this.linkButton.state.getValue()) {
            int startSlot = channelState.voice.index;
            // startSlot ends up on the even slot of the pair, otherSlot on the odd one
            int otherSlot = startSlot % 2 == 0 ? startSlot + 1 : startSlot--;
            String channel1 =mixer.tracks[startSlot].toString();
            String channel2 =mixer.tracks[otherSlot].toString();
            // setCancelable(false) stops the back button and outside touches from closing the
            // dialog, so it ends through Yes or No.
            new AlertDialog.Builder(surface.getContext()).setCancelable(false)
                    .setTitle("Channel Link")
                    .setMessage("Do you want to link " + channel1 + " and "
                            + channel2 + " ?")
                    .setPositiveButton("Yes", new LinkYesListener(this))
                    .setNegativeButton("No", new LinkNoListener(this)).show();
        } else {
            linkButton.state.setValue(false, this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The frame is drawn even when the section is hidden; the widgets are drawn only when it
        // is visible.
        frame.drawBorder(canvas);

        if (!visible) {
            return;
        }

        configSelector.draw(canvas);
        phantomButton.draw(canvas);
        phaseButton.draw(canvas);
        sourceNameLabel.draw(canvas);

        linkButton.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // True is returned in both branches, so this section consumes every event, hidden or not.
        if (!visible) {
            return true;
        }
        configSelector.onTouchEvent(event);

        phantomButton.onTouchEvent(event);
        phaseButton.onTouchEvent(event);
        sourceNameLabel.onTouchEvent(event);

        linkButton.onTouchEvent(event);

        return true;
    }

}
