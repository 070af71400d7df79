/*
 * Copies the display name of the owning surface's source into labelText, then shrinks labelPaint2
 * until the name fits the owner's width and centers it by setting titleX2.
 */
package com.pelverix.mixingstationlibrary.surface.fader.scale;

import app.model.ValueListener;

public final class LabelRefreshListener implements ValueListener {
    final LabeledScaleSurface owner;

    LabelRefreshListener(LabeledScaleSurface owner) {
        this.owner = owner;
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        this.refresh();
    }

    public void refresh() {
        this.owner.labelText = this.owner.source.getDisplayName();
        // reset paint
        this.owner.labelPaint2.setTextSize(this.owner.labelPaint.getTextSize());
        // With a non-positive width no text size could fit, so the fitting loop is skipped and
        // titleX2 keeps its old value.
        if (this.owner.width <= 0) {
            return;
        }
        float textWidth;

        // Each pass scales the size by 0.8, for example 20, then 16, then 12.8. textWidth ends as
        // the first width that fits and is used for centering.
        while ((textWidth = this.owner.labelPaint2.measureText(this.owner.labelText)) > this.owner.width) {
            // Text doesn't fit -> decrease text size
            this.owner.labelPaint2.setTextSize(this.owner.labelPaint2.getTextSize() * 0.8f);
        }

        // For example, width 100 and text width 60 give x = 50 - 30 = 20.
        this.owner.titleX2 = this.owner.width * 0.5f - textWidth * 0.5f;
    }
}
