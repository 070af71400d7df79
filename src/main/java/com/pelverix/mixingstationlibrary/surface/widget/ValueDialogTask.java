/*
 * Runnable that opens a FaderDialog with the knob's label, binding and scale, and stores it on the
 * knob. It does nothing if the knob has no binding or scale when it runs.
 */
package com.pelverix.mixingstationlibrary.surface.widget;

import com.pelverix.mixingstationlibrary.ui.FaderDialog;

final class ValueDialogTask implements Runnable {
    final RotaryKnob knob;

    ValueDialogTask(RotaryKnob knob) {
        this.knob = knob;
    }

    @Override
    public void run() {
        if (this.knob.binding == null || this.knob.valueSource == null) {
            return;
        }
        this.knob.valueDialog = new FaderDialog(this.knob.surface.getContext(), this.knob.text, this.knob.binding, this.knob.valueSource);
        this.knob.valueDialog.show();
    }
}
