/*
 * Drives the channel meter page: activating it resets the shared meter task queue to channel
 * metering, builds the meter surface if needed, binds each strip to its track's meters and hands
 * the surface to the activity. Deactivating updates the surface once more and drops it, so the
 * next activation builds a fresh one.
 */
package com.pelverix.mixingstationlibrary.data.meters;

import android.view.Menu;
import android.view.MenuItem;

import app.track.TrackContainer;
import app.task.MeterControl;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.data.channel.input.ChannelGroupSurface;

/**
 * Shows the channel input metering
 */
public final class ChannelMetersPage extends ActivityController {
  private ChannelGroupSurface channelMeters;

  public ChannelMetersPage(SurfaceActivity activity) {
    super(activity, 119, 0);
    activity.actionBar.setTitle("Meters");
    activity.actionBar.setSubtitle("Channels");
  }

  @Override
  public void onActivate() {
    MeterControl queue = this.mixService.container.drawer.taskQueue;
    // The queue belongs to the container's drawer and is the same one the I/O and RTA pages use;
    // each of them clears it the same way before starting its own run call.
    queue.clear();
    queue.runChannels();

    if (this.channelMeters == null) {
      this.channelMeters = new ChannelGroupSurface(this.activity.surfaceView, this.activity, this.mixService.container);
    }
    ChannelGroupSurface surface = this.channelMeters;
    TrackContainer container = this.mixService.container;
    // The loop length comes from the surface, so container.tracks must have at least as many
    // entries as gates, with gate (fader) and dynamics (panner) meters for each.
    for (int i = 0; i < surface.gates.length; i++) {
      surface.gates[i].bindModel(container.tracks[i].meters);
      surface.peakMeters[i].setSource(container.tracks[i].fader.meterLevel);
      surface.levelMeters[i].setSource(container.tracks[i].panner.meterLevel);
    }
    // Applied only after every strip is bound, so the surface goes up with all its sources set.
    this.activity.applyState(this.channelMeters);
  }

  @Override
  public void onDeactivate() {
    if (this.channelMeters != null) {
      this.channelMeters.update();
      this.channelMeters = null;
    }
  }

  @Override
  public boolean onMenuItemSelected(MenuItem item) {
    return false;
  }

  @Override
  public void createMenu(Menu menu) {
  }
}
