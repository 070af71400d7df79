/*
 * Builds a channel panel from a bus-select area, a send strip, an optional send-bank strip and one
 * button panel per custom button after the first. All children are created once in the
 * constructor. Drawing, touch input and detaching are then passed to every child. When index is 2,
 * layout places the children side by side, and otherwise it stacks the strips. As a value
 * listener, onChange re-reads the bypassed and enabled values of mixData and pushes them to every
 * fader of the bus-select area.
 */
package com.pelverix.mixingstationlibrary.surface.component.channel;

import app.model.ValueListener;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.data.ActionState;
import com.pelverix.mixingstationlibrary.data.action.button.ButtonAction;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.channel3.ChildListSurface;
import com.pelverix.mixingstationlibrary.surface.send.BusSelectSurface;
import com.pelverix.mixingstationlibrary.surface.send.SendBankSurface;
import com.pelverix.mixingstationlibrary.surface.send.SendSurface;
import com.pelverix.mixingstationlibrary.surface.strip2.ChannelStripSurface2;

import java.util.ArrayList;
import java.util.List;

public final class ChannelSurface extends SurfaceComponent implements ValueListener {

    public final BusSelectSurface mainStrip;
    public final SendSurface bottomStrip;
    public final SendBankSurface topStrip;
    private final List<ChildListSurface> channels = new ArrayList<>(3);
    private final int index;

    public ChannelSurface(BaseSurface surface, MixService mixService, int index) {
        super(surface);
        this.index = index;
        this.mainStrip = new BusSelectSurface(surface, mixService);
        this.bottomStrip = new SendSurface(surface, mixService, index);

        // The send-bank strip exists only when the mixer reports at least one send, so every later
        // use of topStrip checks for null.
        if (mixService.mixController.sendCount() > 0) {
            this.topStrip = new SendBankSurface(surface, mixService, index);
        } else {
            this.topStrip = null;
        }

        // Setup child panels
        int count = mixService.customButtonLoader.size();
        // With zero or one custom button no panel is made and channels stays empty; with four
        // buttons, panels for buttons 1, 2 and 3 are built in that order.
        if (count > 1) {
            // Index 0 is skipped
            for (int i = 1; i < count; i++) {
                ButtonAction action = mixService.customButtonLoader.getButton(i);
                ChildListSurface panel = new ChildListSurface(surface);
                panel.loadChannels(action);
                this.channels.add(panel);
            }
        }
    }

    @Override
    public final void update() {
        // Both listener removals dereference mixData, so it must be assigned before this runs;
        // topStrip is detached only if it was created.
        this.mixData.bypassed.removeListener(this);
        this.mixData.enabled.removeListener(this);
        this.mainStrip.onDetach();
        this.bottomStrip.onDetach();
        for (ChildListSurface channel : this.channels) {
            channel.onDetach();
        }
        if (this.topStrip != null) {
            this.topStrip.onDetach();
        }
    }

    @Override
    public final void layout() {
        float margin = Dimens.margin;
        float parentWidth = this.width;
        float parentHeight = this.height;
        // Index 2 selects a row layout where the main area takes whatever width the fixed-width
        // columns leave.
        if (this.index == 2) {
            // Layout children horizontally
            float channelWidth = Dimens.columnWidth;

            int columns = 1;
            if (this.topStrip != null) {
                columns++;
            }
            columns += this.channels.size();
            // There is one column for the send strip, one for topStrip if present and one per
            // button panel, with a margin before, between and after them; e.g. width 1000, column
            // 100, margin 10, topStrip and two panels give 4 columns and 1000 - 400 - 50 = 550.
            float mainWidth = parentWidth - columns * channelWidth - (columns + 1) * margin;

            this.mainStrip.layout(0, 0, mainWidth, parentHeight);
            float posX = 0 + mainWidth + margin;
            float posY = 0 + margin;

            // Layout from right to left
            for (int i = this.channels.size() - 1; i >= 0; i--) {
                // Walking the list backwards while posX grows puts the last panel leftmost; in the
                // example panel 1 lands at x 560 and panel 0 at 670.
                this.channels.get(i).layout(posX, posY, channelWidth, parentHeight);
                posX += channelWidth + margin;
            }

            // Position the send strips after the button panels
            this.bottomStrip.layout(posX, posY, channelWidth, parentHeight);
            // In the example the send strip sits at 780, and topStrip goes at 890, ending 10 short
            // of the right edge.
            posX += channelWidth + margin;

            if (this.topStrip != null) {
                this.topStrip.layout(posX, posY, channelWidth, parentHeight);
            }
        } else {
            // Layout children vertically
            float mainHeight = Dimens.rowHeight;
            if (this.topStrip != null) {
                // The main area gives up one or two rows plus a margin above, between and below
                // them; height 600, row 50 and margin 10 leave 470 with topStrip and 530 without.
                parentHeight = parentHeight - mainHeight * 2 - margin * 3;
            } else {
                parentHeight = parentHeight - mainHeight - margin * 2;
            }
            this.mainStrip.layout(0, 0, parentWidth, parentHeight);
            float posX = 0 + 0;
            float posY = 0 + parentHeight + margin;

            this.bottomStrip.layout(posX, posY, parentWidth, mainHeight);
            posY += mainHeight + margin;

            if (this.topStrip != null) {
                this.topStrip.layout(posX, posY, parentWidth, mainHeight);
            }
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // Button panels are drawn last, so they paint over the strips where bounds overlap.
        this.mainStrip.draw(canvas);
        this.bottomStrip.draw(canvas);
        if (this.topStrip != null) {
            this.topStrip.draw(canvas);
        }

        for (ChildListSurface channel : this.channels) {
            channel.draw(canvas);
        }
    }

    @Override
    public final boolean onTouch2(MotionEvent event) {
        // Every child gets every event whatever its position, and false is always returned.
        this.mainStrip.onTouchEvent(event);
        this.bottomStrip.onTouchEvent(event);
        if (this.topStrip != null) {
            this.topStrip.onTouchEvent(event);
        }

        for (ChildListSurface channel : this.channels) {
            channel.onTouchEvent(event);
        }

        return false;
    }

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        updateEnabled();
    }

    public ActionState mixData;

    public final void updateEnabled() {
        // The casts unbox the node values, so both nodes must hold a Boolean.
        boolean bypassed = (boolean) this.mixData.bypassed.getValue();
        for (ChannelStripSurface2 channelStrip : this.mainStrip.faders) {
            // When bypassed is set, fine control is turned on in every fader's main section; a
            // cleared enabled value marks every fader's insert panel disabled.
            channelStrip.mainSection.setFineControl(bypassed);
        }

        boolean disabled = !(boolean) this.mixData.enabled.getValue();
        for (ChannelStripSurface2 channelStrip : this.mainStrip.faders) {
            channelStrip.insertPanel.disabled = disabled;
        }

    }
}
