/*
 * Starts the auto EQ poller on its own thread when the toggle turns on, and stops it when the
 * toggle turns off. Enabling does nothing while the poller is already running or has no route.
 */
package com.pelverix.mixingstationlibrary.surface.eq;

import app.meter.MeterPoller;
import app.model.ValueListener;

final class FeedbackListener implements ValueListener {
  final EqualizerSurface equalizerSurface;

  FeedbackListener(EqualizerSurface equalizerSurface) {
    this.equalizerSurface = equalizerSurface;
  }

  @Override public final void onChange(Object value, Object sender, Object node) {
    boolean enabled = (Boolean) value;
    if (enabled) {
      MeterPoller poller = equalizerSurface.processor;
      // This guard keeps a second poll thread from starting, and keeps the poller from starting
      // before selectSource() has given it a route.
      if (poller.running || poller.source == null) {
        return;
      }
      poller.running = true;
      poller.pollThread = new Thread(poller, "FeedbackReduce");
      poller.pollThread.start();
    } else {
      equalizerSurface.processor.stop();
    }
  }
}
