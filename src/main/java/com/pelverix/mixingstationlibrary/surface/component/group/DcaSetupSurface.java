/*
 * Builds the editor for one DCA: a name text input, a channel control that reports to
 * valueListener, a target-mix dropdown, and one ValueSurface per track that reports to
 * muteListener with its track index. layout puts these header controls on one row and wraps the
 * value surfaces into a centred grid below it. draw and onTouch2 forward to every child.
 * refreshValues marks a value active when target contains its index, so target must be assigned
 * first. update detaches the selector, group and name input but not the value surfaces.
 */
package com.pelverix.mixingstationlibrary.surface.component.group;

import app.track.BaseSettings;
import app.track.TrackContainer;
import app.mixer.mix.MixChannel;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import com.pelverix.mixingstationlibrary.surface.control2.ChannelSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ValueSurface;
import com.pelverix.mixingstationlibrary.surface.dialog.TextInputSurface;

/**
 * Surface which allows the user to configure a DCA
 */
public final class DcaSetupSurface extends SurfaceComponent {

    public final TextInputSurface idcaName;

    public final ChannelSurface group;
    public final DropdownSelectorView selector;

    private final TextLabel nameLabel;
    private final TextLabel targetLabel;

    private final ValueSurface[] values;

    public MixChannel target;

    // Constructor //

    public DcaSetupSurface(BaseSurface surface, TrackContainer tracks, IntValueListener muteListener, IntValueListener valueListener) {
        super(surface);
        this.idcaName = new TextInputSurface(surface, "IDCA Name");
        this.nameLabel = new TextLabel(surface, "Name:");

        this.group = new ChannelSurface(surface, "", 1);
        this.group.listener = valueListener;
        this.selector = new DropdownSelectorView(surface);
        this.targetLabel = new TextLabel(surface, "Target Mix:");

        BaseSettings options = tracks.options;
        // Channels, auxes and DCAs share one flat index range, for example 32 + 16 + 8 = 56
        // surfaces. The loop reads tracks.tracks[i] for every index, so the container must hold at
        // least that many tracks.
        this.values = new ValueSurface[options.channelCount + options.auxCount + options.dcaCount];
        for (int i = 0; i < this.values.length; i++) {
            // The index i passed here is the one muteListener receives, and it is also the index
            // refreshValues checks against target.
            this.values[i] = new ValueSurface(surface, tracks.tracks[i].source.control.getLabel(), i);
            this.values[i].listener = muteListener;
        }
    }

    /**
     * Refreshes all values.
     * Checks which values are members of the target mix
     */
    public void refreshValues() {
        for (int i = 0; i < this.values.length; i++) {
            // target must be non-null here. Index i is the same flat track index used when the
            // surfaces were built.
            this.values[i].setActive(this.target.hasChannel(i));
        }
    }

    @Override
    public void update() {
        this.selector.onDetach();
        this.group.onDetach();
        this.idcaName.onDetach();
    }

    @Override
    public void layout() {
        float x = Dimens.padding, y = Dimens.padding;
        this.nameLabel.layout(x, y, Dimens.stripWidth, Dimens.stripHeight);
        x += Dimens.stripWidth;
        // Name input
        this.idcaName.layout(x, y, Dimens.stripWidth, Dimens.stripHeight);
        x += Dimens.stripWidth;
        this.group.layout(x, y, Dimens.stripWidth, Dimens.stripHeight);
        // On narrow widths the gap after the group control shrinks. With a strip width of 100, a
        // width of 550 advances x by 100 plus two paddings, while a width of 600 or more advances
        // it by 200.
        if (this.width < 6 * Dimens.stripWidth) {
            x += Dimens.stripWidth + 2 * Dimens.padding;
        } else {
            x += Dimens.stripWidth * 2;
        }
        // Target label
        this.targetLabel.layout(x, y, Dimens.stripWidth, Dimens.stripHeight);
        x += Dimens.stripWidth;
        // Target selector
        this.selector.layout(x, y, Dimens.stripWidth, Dimens.stripHeight);
        y += Dimens.stripHeight + Dimens.padding * 5;

        // Layout value surfaces
        final int perLine = (int) Math.floor(this.width / (Dimens.stripWidth + Dimens.padding));
        // Centres the grid: 1000 * 0.5 - 9 * 110 * 0.5 = 5, so the 9 cells span x = 5 to 995.
        x = this.width * 0.5f - perLine * (Dimens.stripWidth + Dimens.padding) * 0.5f;
        float originX = x;
        for (int i = 0; i < this.values.length; i++) {
            this.values[i].layout(x, y, Dimens.stripWidth, Dimens.stripHeight);
            // After every perLine-th surface, x returns to the grid's left edge and y drops one
            // row.
            if ((i + 1) % perLine == 0) {
                x = originX;
                y += Dimens.stripHeight + Dimens.padding;
            } else {
                x += Dimens.stripWidth + Dimens.padding;
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        this.nameLabel.draw(canvas);
        this.idcaName.draw(canvas);
        this.selector.draw(canvas);
        this.targetLabel.draw(canvas);
        this.group.draw(canvas);
        for (ValueSurface value : this.values) {
            value.draw(canvas);
        }
    }

    @Override
    public boolean onTouch2(MotionEvent motionEvent) {
        // Every child receives every event, and the result is always false, so this component
        // never reports the event as consumed.
        this.idcaName.onTouchEvent(motionEvent);
        this.group.onTouchEvent(motionEvent);
        this.selector.onTouchEvent(motionEvent);
        for (ValueSurface value : this.values) {
            value.onTouchEvent(motionEvent);
        }
        return false;
    }
}
