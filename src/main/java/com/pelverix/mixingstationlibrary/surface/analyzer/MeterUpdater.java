/*
 * Listens to a selection node and shows BarMeter's label for the band whose index that node's
 * integer value holds.
 */
package com.pelverix.mixingstationlibrary.surface.analyzer;

import app.model.BaseNode;
import app.model.ValueListener;

final class MeterUpdater implements ValueListener {
    final BarMeter owner;

    MeterUpdater(BarMeter meterView) {
        this.owner = meterView;
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        // Update label text for the selected band if available
        int displayIndex = (Integer) ((BaseNode) node).getValue();
        // An index at or past the end of the label array leaves the text unchanged.
        if (displayIndex < this.owner.labels.length) {
            this.owner.label.setText(this.owner.labels[displayIndex]);
        }
    }
}
