/*
 * Sets the dialog's title to its label, a colon and the value mapped from index to position, then
 * formatted by the scale.
 */
package com.pelverix.mixingstationlibrary.ui;

final class TitleUpdater implements Runnable {

    final FaderDialog dialog;
    final Float value;

    TitleUpdater(FaderDialog dgr, Float vl) {
        this.dialog = dgr;
        this.value = vl;
    }

    public final void run() {
        dialog.setTitle(dialog.label + ": " + dialog.scale.formatValue(dialog.scale.fromIndex(value)));
    }

}
