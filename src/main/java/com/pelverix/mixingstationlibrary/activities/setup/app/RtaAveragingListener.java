/*
 * Writes the RTA averaging control's integer value into the setup page's node under
 * "rtaAveraging". AppSettings reads it back when the page deactivates.
 */
package com.pelverix.mixingstationlibrary.activities.setup.app;

import app.model.ValueListener;

final class RtaAveragingListener implements ValueListener {
    final GeneralSetupActivity page;

    private RtaAveragingListener(GeneralSetupActivity page) {
        this.page = page;
    }

    RtaAveragingListener(GeneralSetupActivity page, byte unused) {
        this(page);
    }

    @Override
    public void onChange(Object data, Object sender, Object node) {
        int value = (((Integer) data).intValue());
        page.session.put("rtaAveraging", value);
    }
}
