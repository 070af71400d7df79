/*
 * Timer task that, when the knob's enabled flag is set, passes a ValueDialogTask to
 * GraphFactories.pointFactory to open the knob's value dialog.
 */
package com.pelverix.mixingstationlibrary.surface.widget;

import app.graph.GraphFactories;

import java.util.TimerTask;

final class LongPressTask2 extends TimerTask {
    final RotaryKnob knob;

    LongPressTask2(RotaryKnob knob) {
        this.knob = knob;
    }

    @Override
    public void run() {
        if (this.knob.enabled) {
            GraphFactories.pointFactory.execute(new ValueDialogTask(this.knob));
        }
    }
}
