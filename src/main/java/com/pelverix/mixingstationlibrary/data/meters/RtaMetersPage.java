package com.pelverix.mixingstationlibrary.data.meters;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import app.track.TrackContainer;
import app.meter.HoldTimeOptions;
import app.task.MeterControl;
import app.settings.AppSettings;
import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.data.channel.input.AveragingSurface;

/**
 * Shows a rta metering
 */
public final class RtaMetersPage extends ActivityController {
  private AveragingSurface rtaMeters;

  public RtaMetersPage(SurfaceActivity activity) {
    super(activity, 116, 0);
    activity.actionBar.setTitle("Meters");
    activity.actionBar.setSubtitle("RTA");
  }

  @Override
  public void onActivate() {
    // The queue is switched to RTA tasks before the controls check, so the switch happens even
    // when the page then shows nothing.
    MeterControl queue = this.mixService.container.drawer.taskQueue;
    queue.clear();
    queue.runRta();

    // Without controls there is no spectrum or peak data to bind. Only the toast is shown, and no
    // surface is built or applied.
    if (this.mixService.container.controls == null) {
      Toast.makeText(this.activity, "Please update your firmware to use this feature", Toast.LENGTH_SHORT).show();
      return;
    }

    if (this.rtaMeters == null) {
      this.rtaMeters = new AveragingSurface(this.activity.surfaceView, this.activity);
    }
    AveragingSurface surface = this.rtaMeters;
    TrackContainer container = this.mixService.container;
    AppSettings settings = this.mixService.settings;
    // Settings and the RTA controls go onto the surface on every activation, not only when it is
    // first built: the source choice, its post toggle and the spectrum bars.
    surface.target = settings;
    surface.postButton.attachState(container.controls.holdEnabled, true, true);
    surface.averagingKnob.bind(container);
    surface.postBox.setModelAndItems(container.controls.holdDisplay, container.controls.getLabelsFor(container));
    // The same rtaAveraging setting feeds both the shown value and the bars, so the two start
    // from the same averaging.
    surface.valueHolder.setValue(Integer.valueOf(settings.rtaAveraging), null);
    surface.averagingKnob.setBandSlot(settings.rtaAveraging);
    surface.sourceMeter.setModelItemsAndValues(surface.valueHolder, HoldTimeOptions.getHoldLabels(), HoldTimeOptions.getHoldValues());
    this.activity.applyState(this.rtaMeters);
  }

  @Override
  public void onDeactivate() {
    // Release and null together so that a later activation builds a fresh surface.
    if (this.rtaMeters != null) {
      this.rtaMeters.update();
      this.rtaMeters = null;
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
