package com.pelverix.mixingstationlibrary.activities;

import com.pelverix.mixingstationlibrary.activities.pages.ActivityController;
import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;

/**
 * Implemented by SurfaceActivity. Ids are page activityId values, and -1 means no page.
 */
public interface SurfaceHost {
  int getActivityId();

  ActivityController createActivity(int activityId);

  void applyState(SurfaceComponent component);

  void switchActivity(ActivityController controller, boolean callListener);
}
