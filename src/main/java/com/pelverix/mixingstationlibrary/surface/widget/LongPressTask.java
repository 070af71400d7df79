/*
 * Timer task that completes a long press on its LongPressLabelWidget, running on the timer thread.
 * It clears touching so the later release is not reported, then toggles the controller between 0
 * and 1 with the task as sender.
 */
package com.pelverix.mixingstationlibrary.surface.widget;

import app.model.Node;

import java.util.TimerTask;

final class LongPressTask extends TimerTask {
    final LongPressLabelWidget widget;

    LongPressTask(LongPressLabelWidget widget) {
        this.widget = widget;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        this.widget.touching = false;
        if (this.widget.controller != null) {
            Node node = this.widget.controller;
            node.setValue(Float.valueOf(((Float) node.getValue()).floatValue() == 0.0f ? 1.0f : 0.0f), this);
        }
    }
}
