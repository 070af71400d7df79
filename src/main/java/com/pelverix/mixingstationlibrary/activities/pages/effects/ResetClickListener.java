/*
 * Confirm handler for the effect reset dialog. It calls setActive on the page's row with true when
 * side B is shown and false when side A is shown.
 */
package com.pelverix.mixingstationlibrary.activities.pages.effects;

import app.grid.Row;

import android.content.DialogInterface;

final class ResetClickListener implements DialogInterface.OnClickListener {
    final EffectPage owner;

    ResetClickListener(EffectPage effectPage) {
        this.owner = effectPage;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EffectPage page = owner;
        Row slot = page.slot;
        slot.setActive(page.abIndex == 1);
    }
}
