/*
 * Lays out and draws a channel's mix view: a left column of buttons, a right sidebar holding the
 * effects surface, and a centre area shared by a level meter and a send panel. applyMode, also
 * reached through onChange, switches the centre between the two: mode 1 fills the level meter from
 * the track's router, any other value binds the send panel to the track's effects group and peak
 * mapping. The constructor never sets mixData, mixModel or mixInfo, so callers assign them before
 * applyMode or update run. When visible is false, only the base layout and the effects sidebar are
 * drawn and receive touches.
 */
package com.pelverix.mixingstationlibrary.surface.strip;

import app.model.ValueListener;
import app.mixer.node.Group;
import app.mixer.node.Mapping;
import app.settings.AppSettings;
import app.track.TrackContainer;
import app.track.slot.Track;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.data.ActionState;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.strip2.MasterSurface;
import com.pelverix.mixingstationlibrary.surface.strip2.MeterSurface;
import com.pelverix.mixingstationlibrary.surface.strip2.ProgramSelectorPanel;
import com.pelverix.mixingstationlibrary.surface.component.layout.ControlLayoutSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.IndexedWidget;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;

/**
 * Shows the mix of a channel
 */
public final class MixerSurface extends ControlLayoutSurface implements ValueListener {
  private final MeterSurface levelMeter;
  /**
   * Attached to the router node in meter mode and to the effects enable flag in any other mode.
   */
  private final ToggleSurface stateButton = new ToggleSurface(surface, surface.theme.getSecondaryLabel());
  public Track mixData;
  public TrackContainer mixModel;
  public AppSettings mixInfo;
  public final TextLabel rtaLabel = new TextLabel(surface, "RTA");
  public final MasterSurface effects;
  public final ToggleSurface blankButton = new ToggleSurface(surface, "");
  public final DropdownSelectorView meter = new DropdownSelectorView(surface);
  public final IndexedWidget scope = new IndexedWidget(surface);
  public final ToggleSurface topButton = new ToggleSurface(surface, surface.theme.getPrimaryLabel());
  public final ToggleSurface postButton = new ToggleSurface(surface, "Post");
  public final ProgramSelectorPanel sendPanel = new ProgramSelectorPanel(surface);
  /** Whether this surface is shown or not */
  public boolean visible = true;

  @Override
  public void onChange(Object value, Object sender, Object node) {
    // The value must be an Integer; any other type fails the cast.
    this.applyMode((Integer) value);
  }

  /**
   * mixModel here only feeds the effects surface; the mixModel field stays unset.
   */
  public MixerSurface(BaseSurface surface, SurfaceActivity activity, TrackContainer mixModel, ActionState actionState) {
    super(surface, activity, activity.serviceHolder.createMenuItems());
    this.levelMeter = new MeterSurface(surface);
    this.effects = new MasterSurface(surface, mixModel, actionState);
  }

  @Override
  protected void layoutControls(float y, float width, float height) {
    float padding = Dimens.padding;
    float buttonWidth = Dimens.buttonWidth;
    float buttonHeight = Dimens.buttonHeight;
    float currentY = y;

    currentY += padding;
    this.stateButton.layout(padding, currentY, buttonWidth, buttonHeight);
    currentY += this.stateButton.height + padding;

    // Optional controls are placed only when visible; blankButton pushes the following control
    // down by one row.
    if (this.blankButton.visible) {
      this.blankButton.layout(padding, currentY, buttonWidth, buttonHeight);
      currentY += buttonHeight + padding;
    }

    if (this.meter.visible) {
      this.meter.layout(padding, currentY, buttonWidth, buttonHeight);
    }

    // Size of each of the three bottom controls, capped at a button height: height 600,
    // buttonHeight 60 and padding 10 give min(60, 100) = 60; height 300 gives (300 - 180 - 20) / 4
    // = 25.
    float summarySize = Math.min(buttonHeight, (height - (buttonHeight * 3) - (2 * padding)) / 4);

    // Bottom controls stack upward from the lower edge: post, then top, then scope.
    float startY = y + height - summarySize - padding;
    this.postButton.layout(padding, startY, buttonWidth, summarySize);
    startY -= summarySize + padding;
    this.topButton.layout(padding, startY, buttonWidth, summarySize);
    startY -= summarySize + padding;
    this.scope.layout(padding, startY, buttonWidth, summarySize);
    // The RTA label sits half a button height above the top of the scope control.
    startY -= 0.5f * buttonHeight;
    this.rtaLabel.layout(padding, startY, buttonWidth, Dimens.labelHeight);

    float x = padding + buttonWidth + padding;
    this.effects.layout(width - Dimens.sidebarWidth, y, Dimens.sidebarWidth, height);

    // Send panel and level meter get the same rectangle between the left column and the sidebar;
    // applyMode hides the one not in use.
    this.sendPanel.layout(x, y, width - Dimens.sidebarWidth - x, height);
    this.levelMeter.layout(x, y, width - Dimens.sidebarWidth - x, height);
  }

  @Override
  public void update() {
    // Stops listening to the track input before all children are detached.
    if (this.mixData.input != null) {
      this.mixData.input.removeListener(this);
    }
    this.meter.onDetach();
    this.sendPanel.onDetach();
    this.effects.onDetach();
    this.stateButton.onDetach();
    this.blankButton.onDetach();
    this.scope.onDetach();
    this.topButton.onDetach();
    this.postButton.onDetach();
  }

  @Override
  public void draw(Canvas c) {
    super.draw(c);
    this.effects.draw(c);

    // The effects sidebar is drawn even when this surface is hidden.
    if (!this.visible) {
      return;
    }
    this.sendPanel.draw(c);
    this.levelMeter.draw(c);
    this.meter.draw(c);
    this.stateButton.draw(c);
    this.blankButton.draw(c);
    this.rtaLabel.draw(c);
    this.scope.draw(c);
    this.topButton.draw(c);
    this.postButton.draw(c);
  }

  @Override
  public boolean onTouch2(MotionEvent t) {
    super.onTouch2(t);

    this.effects.onTouchEvent(t);
    // Hidden: only the base layout and effects get the event, and false is returned.
    if (!this.visible) return false;
    this.sendPanel.onTouchEvent(t);
    this.levelMeter.onTouchEvent(t);
    this.meter.onTouchEvent(t);
    this.stateButton.onTouchEvent(t);
    this.blankButton.onTouchEvent(t);
    this.scope.onTouchEvent(t);
    this.topButton.onTouchEvent(t);
    this.postButton.onTouchEvent(t);
    return true;
  }

  public void applyMode(Integer state) {
    // Compares by unboxing, so a null state throws a NullPointerException.
    if (state == 1) {//meter
      // Meter mode: the send panel is detached and hidden before the level meter is filled.
      this.sendPanel.onDetach();
      this.stateButton.onDetach();
      this.sendPanel.setVisible(false);
      this.levelMeter.setMeterValues(this.mixData.router, this.mixModel, this.mixInfo);
      this.stateButton.attachState(this.mixData.router.node, true, true);
    } else {
      // Send mode: the level meter is detached and hidden, then the send panel gets the track's
      // effects group, peak mapping, container and settings.
      this.levelMeter.onDetach();
      this.stateButton.onDetach();
      this.levelMeter.setVisible(false);
      ProgramSelectorPanel panel = this.sendPanel;
      Group group = this.mixData.effects;
      Mapping mapping = this.mixData.peak;
      TrackContainer model = this.mixModel;
      AppSettings info = this.mixInfo;
      panel.group = group;
      panel.container = model;
      panel.mapping = mapping;
      panel.graph.bind(group, mapping, model.clips, 80, false);
      panel.meter.bind(model);
      // The RTA averaging setting picks the band slot of the panel's meter.
      panel.meter.setBandSlot(info.rtaAveraging);
      panel.onValueChanged(-1);
      panel.visible = true;
      this.stateButton.attachState(this.mixData.effects.enabled, true, true);
    }
  }

}
