package com.pelverix.mixingstationlibrary.data.meters;

import android.view.Menu;
import android.view.MenuItem;

import app.track.TrackContainer;
import app.task.MeterControl;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.data.channel.input.IoRoutingSurface;

/**
 * Shows the I/O metering
 */
public final class IoMetersPage extends ActivityController {
  private IoRoutingSurface ioMeters;

  public IoMetersPage(SurfaceActivity activity) {
    // 109 is also the id MainMenuHandler passes to createActivity before it falls back to this
    // page.
    super(activity, 109, 0);
    activity.actionBar.setTitle("Meters");
    activity.actionBar.setSubtitle("I/O");
  }

  @Override
  public void onActivate() {
    // Tasks from the previous page are dropped so that only the I/O tasks run while this page is
    // shown.
    MeterControl queue = this.mixService.container.drawer.taskQueue;
    queue.clear();
    queue.runIo();

    if (this.ioMeters == null) {
      this.ioMeters = new IoRoutingSurface(this.activity.surfaceView, this.activity, this.mixService.container);
    }
    IoRoutingSurface surface = this.ioMeters;
    TrackContainer container = this.mixService.container;
    // Input slots 0 to channelCount - 1 map one-to-one onto tracks 0 to channelCount - 1.
    for (int i = 0; i < container.options.channelCount; i++) {
      surface.gates[i].bindModel(container.tracks[i].meters);
    }
    // Slots 32 to 47 are filled from the post-fader meters of the buses, which start where the
    // effect returns end (fxEnd)
    int channel = container.options.fxEnd;
    // This always fills sixteen output slots. With an fxEnd of 48, slot 32 reads track 48
    // and slot 47 reads track 63, so tracks must reach fxEnd + 15.
    int slot = 32;
    while (slot < 48) {
      surface.gates[slot].bindModel(container.tracks[channel].postFader);
      slot++;
      channel++;
    }
    this.activity.applyState(this.ioMeters);
  }

  @Override
  public void onDeactivate() {
    // Nulling after release makes the next activation build a new surface.
    if (this.ioMeters != null) {
      this.ioMeters.update();
      this.ioMeters = null;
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
