/*
 * Writes the orientation-lock control's integer value into the setup page's node under
 * "lockOrientation". AppSettings reads it back when the page deactivates.
 */
package com.pelverix.mixingstationlibrary.activities.setup.app;

import app.model.ValueListener;

final class LockOrientationListener implements ValueListener {
    final GeneralSetupActivity page;

    private LockOrientationListener(GeneralSetupActivity page) {
        this.page = page;
    }

    LockOrientationListener(GeneralSetupActivity page, byte unused) {
        this(page);
    }

    @Override
    public void onChange(Object data, Object sender, Object node) {
        int value = (((Integer) data).intValue());
        page.session.put("lockOrientation", value);
    }
}
