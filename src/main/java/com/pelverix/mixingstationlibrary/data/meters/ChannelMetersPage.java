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
    // Tasks left in the drawer queue by the previous page are dropped before the channel tasks
    // start.
    MeterControl queue = this.mixService.container.drawer.taskQueue;
    queue.clear();
    queue.runChannels();

    // The surface is built on first use and dropped again in onDeactivate, so each activation
    // after a deactivation builds a new one.
    if (this.channelMeters == null) {
      this.channelMeters = new ChannelGroupSurface(this.activity.surfaceView, this.activity, this.mixService.container);
    }
    ChannelGroupSurface surface = this.channelMeters;
    TrackContainer container = this.mixService.container;
    // The loop length comes from the surface, so container.channels must have at least as many
    // entries as levelMeters, with gate and dynamics meters for each.
    for (int i = 0; i < surface.levelMeters.length; i++) {
      surface.levelMeters[i].setSource(container.channels[i].meter);
      surface.gateMeters[i].setSource(container.channels[i].gate.meter);
      surface.dynamicsMeters[i].setSource(container.channels[i].dynamics.meter);
    }
    this.activity.applyState(this.channelMeters);
  }

  @Override
  public void onDeactivate() {
    // Releasing and nulling together makes the next onActivate build a new surface rather than
    // reuse a released one.
    if (this.channelMeters != null) {
      this.channelMeters.release();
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
