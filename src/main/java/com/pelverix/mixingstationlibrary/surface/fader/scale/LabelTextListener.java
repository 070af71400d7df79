package com.pelverix.mixingstationlibrary.surface.fader.scale;

import app.model.ValueListener;

/**
 * Maps an index value to one of the owner's labels as its title.
 */
final class LabelTextListener implements ValueListener {
    final LabeledScaleSurface owner;

    LabelTextListener(LabeledScaleSurface owner) {
        this.owner = owner;
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        this.selectLabel((Integer) value);
    }

    /**
     * Displays the label with the given index
     *
     * @param value Index of the label
     */
    public void selectLabel(Integer value) {
        // value must be a valid index into labels. setTitle re-centres the text.
        this.owner.setTitle(this.owner.labels[value]);
    }
}
