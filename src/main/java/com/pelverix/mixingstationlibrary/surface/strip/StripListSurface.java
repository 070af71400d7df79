/*
 * Creates a fixed number of channel strips and lays them out side by side across the available
 * width. Drawing happens in two passes, so each visible strip's indicator and label are painted
 * after every strip body. Touches reach every strip whenever the list is visible.
 */
package com.pelverix.mixingstationlibrary.surface.strip;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.track.TrackContainer;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.data.ActionState;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.channel3.ChannelStripSurface;
import com.pelverix.mixingstationlibrary.surface.component.layout.ControlLayoutSurface;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of channel strip surfaces
 */
public final class StripListSurface extends ControlLayoutSurface {
  /**
   * Raw list holding only ChannelStripSurface instances; every cast below relies on that.
   */
  public List strips = new ArrayList();
  /** Whether this surface is shown or not */
  public boolean visible = true;

  public StripListSurface(BaseSurface surface, SurfaceActivity activity, TrackContainer mixModel, ActionState actionState, int amount) {
    super(surface, activity, activity.serviceHolder.createMenuItems());
    for (int i = 0; i < amount; i++) {
      this.strips.add(new ChannelStripSurface(surface, mixModel, actionState));
    }
  }

  @Override
  protected void layoutControls(float y, float width, float height) {
    int amount = this.strips.size();
    // Gap between strips is 0.1% of the width: width 1000 with 8 strips gives padding 1 and
    // stripWidth (1000 - 8) / 8 = 124, so strip 3 starts at x = 375.
    float padding = .001f * width;
    float stripWidth = (width - (padding * amount)) / amount;

    for (int i = 0; i < amount; i++) {
      ChannelStripSurface strip = (ChannelStripSurface) this.strips.get(i);
      strip.layout((stripWidth + padding) * i + 0.0f, y, stripWidth, height);
    }
  }

  @Override
  public void update() {
    for (Object strip : this.strips) {
      ((ChannelStripSurface) strip).onDetach();
    }
  }

  @Override
  public void draw(Canvas c) {
    super.draw(c);
    if (!this.visible) {
      return;
    }
    for (Object strip : this.strips) {
      ((ChannelStripSurface) strip).draw(c);
    }

    // Second pass, so the indicator and label of a visible strip are not covered by a neighbour
    // drawn later.
    for (Object strip : this.strips) {
      ChannelStripSurface surface = ((ChannelStripSurface) strip);
      if (surface.visible) {
        surface.indicator.draw(c);
        surface.label.draw(c);
      }
    }
  }

  @Override
  public boolean onTouch2(MotionEvent event) {
    super.onTouch2(event);
    // A hidden list passes the event only to the base layout and returns false.
    if (!this.visible) return false;
    for (Object strip : this.strips) {
      ((ChannelStripSurface) strip).onTouchEvent(event);
    }
    return true;
  }
}
