/*
 * Dialog Yes handler that turns the split flag on in the page's gain parameter.
 */
package com.pelverix.mixingstationlibrary.activities.pages.setup;

import android.content.DialogInterface;

/**
 * On listener
 */
final class TelratixSplitOnListener implements DialogInterface.OnClickListener {
    final TelratixSetupPage page;

    TelratixSplitOnListener(TelratixSetupPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // on
        int val = (Integer) page.mixService.trackContainer.automation.gainParam.getValue();
        // val | 2 sets only that bit: 1 becomes 3, and a value that already has it stays
        // unchanged.
        page.mixService.trackContainer.automation.gainParam.setValue(Integer.valueOf(val | 2), this);
    }
}
