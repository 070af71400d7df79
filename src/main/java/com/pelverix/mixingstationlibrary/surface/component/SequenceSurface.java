/*
 * Shows one row per session track, made of a label, a channel fader and a text input fed with the
 * session's channel filters, all inside one vertical scroll surface. This component is the scroll
 * surface's pointer handler, which routes touches to the faders and then the inputs. It is also
 * the inputs' select listener, which confirms an open dialog and calls onValueChanged(0) on the
 * next input, wrapping at the end. layout pairs two tracks per row.
 */
package com.pelverix.mixingstationlibrary.surface.component;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.Button;

import app.track.TrackContainer;
import app.text.filter.CharFilter;
import app.ui.layout.HorizontalLayout;
import app.ui.layout.VerticalLayout;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ChannelSurface;
import com.pelverix.mixingstationlibrary.surface.dialog.TextInputSurface;
import com.pelverix.mixingstationlibrary.surface.widget.EmptyWidget;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import com.pelverix.mixingstationlibrary.surface.scroll.VerticalScrollSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.listener.SelectListener;
import com.pelverix.mixingstationlibrary.surface.listener.TouchListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;

public final class SequenceSurface extends SurfaceComponent implements SelectListener, TouchListener {
    /**
     * Three parallel arrays sized from session.tracks, so a track's label, fader and input share
     * one index.
     */
    public TextInputSurface[] channelSelectors;
    public TextLabel[] mutePanels;
    public ChannelSurface[] levelFaders;
    public VerticalScrollSurface scene;

    public SequenceSurface(BaseSurface surface, TrackContainer session, IntValueListener listener2) {
        super(surface);
        this.scene = new VerticalScrollSurface(surface);
        // With this as pointer handler, touches reaching the scroll surface are passed to onTouch.
        this.scene.pointerHandler = this;
        final int length = session.tracks.length;
        this.mutePanels = new TextLabel[length];
        this.levelFaders = new ChannelSurface[length];
        this.channelSelectors = new TextInputSurface[length];
        final CharFilter[] channels = session.getChannels();
        for (int i = 0; i < this.mutePanels.length; ++i) {
            final TextLabel panel = new TextLabel(surface, "");
            this.mutePanels[i] = panel;
            final ChannelSurface valueSurface = new ChannelSurface(surface, "", i);
            valueSurface.listener = listener2;
            // Each fader gets its track index both through the constructor and as value, and all
            // faders share listener2.
            valueSurface.value = i;
            this.levelFaders[i] = valueSurface;
            final TextInputSurface textInputSurface = new TextInputSurface(surface, "", channels);
            // Each input's decimals is set to its track index, and this component's onSelect
            // becomes its validator.
            textInputSurface.decimals = i;
            textInputSurface.validator = this;
            this.channelSelectors[i] = textInputSurface;
            // Children are added per track as label, fader, input, and the scroll surface draws
            // them all.
            scene.addChild(panel);
            scene.addChild(valueSurface);
            scene.addChild(textInputSurface);
        }
    }

    @Override
    public final void update() {
        // The labels are not detached, only the selectors and faders.
        for (int i = 0; i < this.channelSelectors.length; ++i) {
            this.channelSelectors[i].onDetach();
            this.levelFaders[i].onDetach();
        }
    }

    @Override
    public final void layout() {
        final VerticalLayout verticalLayout = new VerticalLayout(0, Dimens.gap);
        verticalLayout.alignMode = 1;
        // Each row holds one track, a spacer and, when it exists, the next track. For example,
        // five tracks give rows (0, 1), (2, 3) and (4) with only the spacer after track 4.
        for (int n = 0; n < this.mutePanels.length; n += 2) {
            final HorizontalLayout horizontalLayout = new HorizontalLayout(2, Dimens.gap);
            horizontalLayout.addItem(this.mutePanels[n]);
            horizontalLayout.addItem(this.levelFaders[n]);
            horizontalLayout.addItem(this.channelSelectors[n]);
            horizontalLayout.addItem(new EmptyWidget());
            if (n + 1 < this.mutePanels.length) {
                horizontalLayout.addItem(this.mutePanels[n + 1]);
                horizontalLayout.addItem(this.levelFaders[n + 1]);
                horizontalLayout.addItem(this.channelSelectors[n + 1]);
            }
            horizontalLayout.relayout();
            verticalLayout.addItem(horizontalLayout);
        }
        verticalLayout.relayout();
        // The content is given a height of 100000 instead of this.height, so row placement is not
        // limited to the visible height; the scroll surface is then sized to the view.
        verticalLayout.layout(0.0f, 0.0f, this.width, 100000.0f);
        this.scene.layout(0.0f, 0.0f, this.width, this.height);
    }

    @Override
    public final void draw(final Canvas canvas) {
        this.scene.draw(canvas);
    }

    @Override
    public final boolean onTouch2(final MotionEvent motionEvent) {
        // Touches go through the scroll surface, which passes them on to onTouch; the method
        // always returns false.
        this.scene.onTouchEvent(motionEvent);
        return false;
    }

    @Override
    public final void onTouch(final MotionEvent motionEvent) {
        // Faders are tried before inputs, and the first control that consumes the event ends the
        // search; labels never receive touches.
        for (final ChannelSurface channelSurface : this.levelFaders) {
            if (channelSurface.onTouchEvent(motionEvent)) {
                return;
            }
        }
        for (final TextInputSurface textInputSurface : this.channelSelectors) {
            if (textInputSurface.onTouchEvent(motionEvent)) {
                return;
            }
        }
    }

    @Override
    public final void onSelect(int n) {
        // Confirm the open input dialog, then move on to the next selector
        final TextInputSurface textInputSurface = this.channelSelectors[n];
        if (textInputSurface.dialog != null) {
            // -1 is DialogInterface.BUTTON_POSITIVE; if the dialog has no such button, the click
            // is skipped.
            final Button button = textInputSurface.dialog.getButton(-1);
            if (button != null) {
                button.performClick();
            }
        }
        // Wraps to the first input after the last one. For example, with five tracks, n = 4
        // becomes 5 and resets to 0.
        if (++n >= this.mutePanels.length) {
            n = 0;
        }
        this.channelSelectors[n].onValueChanged(0);
    }
}
