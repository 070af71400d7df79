/*
 * Handles the EQ reset dialog. Item 0 (Reset PEQ) calls pushValues on the send panel's graph, and
 * any other item (Reset selected band) calls applySelected; each acts only when the panel has a
 * group.
 */
package com.pelverix.mixingstationlibrary.activities.pages.channel;

import android.content.DialogInterface;

import com.pelverix.mixingstationlibrary.surface.strip2.ProgramSelectorPanel;

final class EqDialogListener implements DialogInterface.OnClickListener {

    final EqPage page;

    EqDialogListener(EqPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            ProgramSelectorPanel panel = page.surface.sendPanel;
            if (panel.group != null) {
                panel.graph.pushValues();
            }
        } else {
            ProgramSelectorPanel panel = page.surface.sendPanel;
            if (panel.group != null) {
                panel.graph.applySelected();
            }
        }
    }
}
