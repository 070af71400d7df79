/*
 * Listens to the EQ hold-select toggle. When the value is true and the page has controls, it sets
 * the hold index to the page's current channel; false changes nothing. EqPage also calls
 * handleToggle directly with the current value at activation.
 */
package com.pelverix.mixingstationlibrary.activities.pages.channel;

import app.model.ValueListener;

final class EqToggleListener implements ValueListener {

    final EqPage page;

    private EqToggleListener(EqPage page) {
        this.page = page;
    }

    EqToggleListener(EqPage page, byte marker) {
        this(page);
    }

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        Boolean val = (Boolean) value;
        handleToggle(val);
    }

    public final void handleToggle(Boolean show) {
        if (show) {
            if (page.eq != null) {
                page.eq.setHoldIndex(page.channelIndex);
            }
        }
    }
}
