package com.pelverix.mixingstationlibrary.surface.fader.scale;

import app.model.ValueListener;
import app.track.TrackRoute;

import android.text.TextPaint;

import com.pelverix.mixingstationlibrary.surface.paint.PaintFactory;

/**
 * Applies the label style when the style index changes
 */
public final class LabelStyleListener implements ValueListener {
    final LabelSurface owner;

    LabelStyleListener(LabelSurface owner) {
        this.owner = owner;
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        // The style value must deliver an Integer index.
        this.setValue((Integer) value);
    }

    /**
     * Applies the style with the given index
     *
     * @param index Index to apply
     */
    public void setValue(Integer index) {
        // The index must be within labelOptions.routes. The route source gives the fill and its
        // target gives the text.
        final TrackRoute route = this.owner.labelOptions.routes[index];
        this.owner.fillPaint = PaintFactory.createFrom(route.source);
        this.owner.textPaint = new TextPaint(PaintFactory.createFrom(route.target));
        // The new TextPaint has no label size yet, so applyTextSize sets it and rebuilds the
        // layout.
        this.owner.applyTextSize();
    }
}
