/*
 * Writes the peak-hold control's integer value into the setup page's node under "peakHolddB". It
 * also passes the value straight to the config's hold time, so that part applies at once instead
 * of waiting for deactivation.
 */
package com.pelverix.mixingstationlibrary.activities.setup.app;

import app.model.ValueListener;

final class PeakHoldListener implements ValueListener {
    final GeneralSetupActivity page;

    private PeakHoldListener(GeneralSetupActivity page) {
        this.page = page;
    }

    PeakHoldListener(GeneralSetupActivity page, byte unused) {
        this(page);
    }

    @Override
    public void onChange(Object data, Object sender, Object node) {
        Integer dBValue = ((Integer) data);
        int value = (dBValue.intValue());
        page.session.put("peakHolddB", value);

        this.page.mixService.appContext.config.setHoldTime(value);
    }
}
