/*
 * Dialog Yes handler that turns the split flag off in the page's gain parameter.
 */
package com.pelverix.mixingstationlibrary.activities.pages.setup;

import android.content.DialogInterface;

/**
 * Off listener
 */
final class TelratixSplitOffListener implements DialogInterface.OnClickListener {
    final TelratixSetupPage page;

    TelratixSplitOffListener(TelratixSetupPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // off
        int val = (Integer) page.mixService.trackContainer.automation.gainParam.getValue();
        // val & ~2 clears only that bit: 3 becomes 1 and other bits stay as they were; the
        // listener itself is passed as the change source.
        page.mixService.trackContainer.automation.gainParam.setValue(Integer.valueOf(val & ~2), this);
    }
}
