/*
 * A tappable equalizer thumbnail that binds a track's equalizer through the inherited bind with a
 * fixed argument of 25. It draws only one horizontal grid line and the response curve. When a
 * touch is released inside its bounds, it reports the preset clickValue to clickListener. onDown
 * always claims the touch, so the matching release reaches onUp.
 */
package com.pelverix.mixingstationlibrary.surface.fader.scale;

import app.mixer.node.Group;
import app.mixer.node.Mapping;
import app.scale.ScaleSet;

import android.graphics.Canvas;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.equalizer.EqualizerGraph;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;

public final class ButtonSurface extends EqualizerGraph {
    public IntValueListener clickListener;
    public int clickValue;

    /**
     * @param context Context to use
     */
    public ButtonSurface(BaseSurface context) {
        super(context, false, false, false);
    }

    /**
     * Binds the equalizer of the given track
     *
     * @param gr Track group
     * @param track Track to use
     * @param eqScale Scale handler
     * @param tracked true to track
     */
    public final void setButton(Group gr, Mapping track, ScaleSet eqScale, boolean tracked) {
        super.bind(gr, track, eqScale, 25, tracked);
    }

    @Override
    public void drawContent(Canvas canvas) {
        // Nothing is drawn until the inherited curve path exists, for example before a track has
        // been bound.
        if (this.curvePath == null) {
            return;
        }
        // A single reference line spans the plot width at the gainY entry with index 3.
        canvas.drawLine(this.offsetX, this.gainY[3], this.offsetX + this.plotWidth, this.gainY[3], this.gridPaint);
        canvas.drawPath(this.curvePath, this.curvePaint);
    }

    @Override
    public boolean onDown(float localX, float localY) {
        return true;
    }

    @Override
    public void onDrag(float localX, float localY) {

    }

    @Override
    public void onUp(float localX, float localY) {
        // bounds is in absolute coordinates while the touch is local, so left and top are added
        // first. A release outside the box cancels the click.
        if (!this.bounds.contains(this.left + localX, this.top + localY)) {
            return;
        }
        if (this.clickListener != null) {
            this.clickListener.onValueChanged(this.clickValue);
        }
    }
}
