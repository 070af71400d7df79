/*
 * Lays out a title, a level knob, and auto-dim and latch toggles in a left column, with 18
 * channel-select toggles in a grid of three columns by six rows to its right. bindData names each
 * grid button after a track and ties button i to bit i of the select node, so the whole grid edits
 * one bitmask. Drawing and touch handling visit every child in turn, and touches are never claimed
 * here.
 */
package com.pelverix.mixingstationlibrary.surface.channel3.dim;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.model.BaseNode;
import app.graph.leaf.BitFlagNode;
import app.track.TrackContainer;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.RotaryKnob;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;

/** Level control with a grid */
public final class LevelGridSurface extends BaseWidget {

    private final BorderFrame background = new BorderFrame();
    private final TextLabel titleLabel;
    private final RotaryKnob levelControl;
    private final ToggleSurface autoDimButton;
    private final ToggleSurface latchButton;

    /**
     * Eighteen slots, filled by bindData in order: sixteen tracks from 0x30 to 0x3F, then tracks
     * 70 and 71.
     */
    private final ToggleSurface[] channelButtons = new ToggleSurface[18];


    public LevelGridSurface(BaseSurface surface, String label) {
        super(surface, true, false);
        this.autoDimButton = new ToggleSurface(this.surface, "Auto Dim");
        this.latchButton = new ToggleSurface(this.surface, "Latch");
        this.levelControl = new RotaryKnob(this.surface);
        this.titleLabel = new TextLabel(surface, label);

        for (int i = 0; i < this.channelButtons.length; i++) {
            // Labels stay empty until bindData supplies the track names.
            this.channelButtons[i] = new ToggleSurface(surface, "");
        }
    }

    /**
     * Reads share.tracks at indexes 0x30 to 0x3F, 70 and 71, so the array must hold at least 72
     * entries.
     */
    public final void bindData(TrackContainer share,
                               BaseNode levelGrid,
                               BaseNode selectGrid,
                               BaseNode autoDim,
                               BaseNode latch) {
        String[] labels = new String[this.channelButtons.length];
        int ci = 0;
        for (int i = 0x30; i < 0x40; i++) {
            labels[ci++] = share.tracks[i].toString();
        }
        labels[ci++] = share.tracks[70].toString();
        labels[ci++] = share.tracks[71].toString();

        for (int i = 0; i < this.channelButtons.length; i++) {
            this.channelButtons[i].setLabel(labels[i]);
        }

        this.levelControl.bindWithLabel(levelGrid, share.clips.coordScale, "Level");
        this.autoDimButton.attachState(autoDim, true, true);
        this.latchButton.attachState(latch, true, true);

        for (int i = 0; i < this.channelButtons.length; i++) {
            // Each button gets its own BitFlagNode over the same selectGrid, with the button's
            // array position as the bit number, so button 0 toggles bit 0 and button 17 toggles
            // bit 17.
            this.channelButtons[i].attachState(new BitFlagNode(selectGrid, i), true, true);
        }
    }

    @Override
    public final void onDetach() {
        this.autoDimButton.onDetach();
        this.latchButton.onDetach();
        this.levelControl.onDetach();

        for (ToggleSurface toggle : this.channelButtons) {
            toggle.onDetach();
        }
    }

    @Override
    protected final void onLayoutChanged() {
        float x0, y0;
        final float w, h, h2, h3, h30, m;
        w = Dimens.columnWidth;
        h = Dimens.rowHeight;
        h2 = Dimens.knobSize;
        h3 = Dimens.sliderHeight;
        h30 = Dimens.titleHeight;
        m = Dimens.margin;

        x0 = this.left + m;
        y0 = this.top + m;

        this.titleLabel.layout(x0, y0, w, h30);

        // Level control
        y0 += h30;
        // Centers the knob in the column: with columnWidth 100 and knobSize 60, it starts 20 units
        // in from x0.
        this.levelControl.layout(x0 + (w - h2)/2, y0, h2, h3);
        // Auto dim button
        y0 += h3 + m;
        this.autoDimButton.layout(x0, y0, w, h);
        y0 += h + m;
        // Latch button
        this.latchButton.layout(x0, y0, w, h);
        // Selection grid
        x0 += w + m;
        // Adjust height and width of channel buttons
        final float hc, wc;
        // Rows shrink so that six rows and seven margins fit the widget height, and columns shrink
        // so that three fit beside the left column; both are capped at the normal button size.
        // Example: height 300, margin 5 and rowHeight 40 give min((300 - 35) / 6, 40) = 40.
        hc = Math.min((this.height - 7*m) / 6, h);
        wc = Math.min((this.width - 6*m - w) / 3, w);

        // The grid's first row lines up with the knob, just below the title.
        y0 = this.levelControl.top; // Reset and begin on the top

        // The frame's left edge equals this.left, because the auto dim button sits at left + m;
        // its height matches the grid of six rows and seven margins.
        this.background.setSize(this.autoDimButton.left - m, this.levelControl.top - m,
                m + w + m + 3*(wc + m), 7*m + 6*hc);

        // Layout channel buttons
        for (int i = 0; i < this.channelButtons.length; i++) {
            ToggleSurface toggle = this.channelButtons[i];
            toggle.layout(x0, y0, wc, hc);

            // After indexes 5 and 11 the next button starts a new column at the top, so buttons
            // 0–5, 6–11 and 12–17 fill columns one to three.
            if (i == 0 || (i+1) % 6 != 0) {
                y0 += hc + m;
            } else {
                // Begin at the top
                y0 = this.levelControl.top;
                x0 += wc + m;
            }
        }

    }

    @Override
    public final void draw(Canvas canvas) {
        this.background.drawBorder(canvas);
        this.titleLabel.draw(canvas);
        this.levelControl.draw(canvas);
        this.autoDimButton.draw(canvas);
        this.latchButton.draw(canvas);
        for (ToggleSurface w : this.channelButtons) {
            w.draw(canvas);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        this.levelControl.onTouchEvent(ev);
        this.autoDimButton.onTouchEvent(ev);
        this.latchButton.onTouchEvent(ev);
        for (ToggleSurface w : this.channelButtons) {
            w.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public final boolean onDown(float localX, float localY) {
        return false;
    }

    @Override
    public final void onDrag(float localX, float localY) {
    }

    @Override
    public final void onUp(float localX, float localY) {
    }
}
