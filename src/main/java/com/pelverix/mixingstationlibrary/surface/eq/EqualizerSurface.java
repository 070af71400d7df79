/*
 * Builds the EQ screen as one SurfaceComponent: a left column of RTA source, target, feedback and
 * auto EQ controls, a graph with spectrum and meter layers, a curve row under the graph, and a
 * channel strip on the right. layout() places these from the component's width and height and
 * Dimens, draw() paints them in a fixed order, and onTouch2() passes every touch to the
 * interactive widgets. Changing selectedIndex calls selectSource(), which rebinds the strip and
 * curve to the chosen track. It also maps each meter bin to its nearest EQ band for the
 * MeterPoller. FeedbackListener starts or stops that poller when the auto EQ toggle changes.
 */
package com.pelverix.mixingstationlibrary.surface.eq;

import app.meter.LevelTracker;
import app.meter.MeterPoller;
import app.meter.SensitivityParam;
import app.model.BaseNode;
import app.model.ValueListener;
import app.mixer.node.ParamSource;
import app.timer.TimerThread;
import app.track.TrackContainer;
import app.track.slot.Track;
import app.ui.layout.LinearLayout;
import app.ui.layout.VerticalLayout;
import a.a.b.a.a.b.o.parameter.FreqScale;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.data.ActionState;
import com.pelverix.mixingstationlibrary.surface.analyzer.BarMeter;
import com.pelverix.mixingstationlibrary.surface.analyzer.GraphAxes;
import com.pelverix.mixingstationlibrary.surface.analyzer.SpectrumView;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import com.pelverix.mixingstationlibrary.surface.panels2.RowPanel;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.strip2.MasterSurface;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.EmptyWidget;
import com.pelverix.mixingstationlibrary.surface.widget.IndexedWidget;
import com.pelverix.mixingstationlibrary.surface.widget.RotaryKnob;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

public final class EqualizerSurface extends SurfaceComponent implements ValueListener {
  public TrackContainer source;
  public TimerThread analyzer;

  public final BarMeter spectrumView = new BarMeter(surface, true);
  public final GraphAxes gridView = new GraphAxes(surface);
  public final SpectrumView meterView = new SpectrumView(surface);
  private final TextLabel targetLabel = new TextLabel(surface, "Target", 0, 0);
  public final DropdownSelectorView overlay = new DropdownSelectorView(surface);
  private final ToggleSurface autoEqButton = new ToggleSurface(surface, "Auto EQ");
  BaseNode autoEqEnabled = BaseNode.of(false);
  public final BaseNode selectedIndex = BaseNode.of(0);

  private final TextLabel rtaSourceLabel = new TextLabel(surface, "RTA Source");
  public final DropdownSelectorView rtaView = new IndexedWidget(surface);
  private final RotaryKnob feedbackView = new RotaryKnob(surface);
  public final LevelTracker settings;
  public final MeterPoller processor;
  private final MasterSurface controlPanel;
  private final RowPanel curveView;

  @Override public final void onChange(Object value, Object sender, Object node) {
    // The value comes from selectedIndex, so it is a track index into source.tracks.
    selectSource((Integer) value);
  }

  public EqualizerSurface(BaseSurface service, TrackContainer trackContainer, ValueListener sourceWidget, ActionState actionState, LevelTracker levelTracker) {
    super(service);
    settings = levelTracker;
    processor = new MeterPoller(levelTracker);
    controlPanel = new MasterSurface(service, trackContainer, actionState);
    curveView = new RowPanel(service);

    // Both this surface and the caller's widget are told of selection changes; this surface
    // responds through selectSource().
    selectedIndex.addListener(this, false);
    selectedIndex.addListener(sourceWidget, false);

    autoEqButton.attachState(autoEqEnabled, true, true);
    // Toggling auto EQ starts or stops the feedback poller through FeedbackListener.
    autoEqEnabled.addListener(new FeedbackListener(this), false);

    // Feedback reducer
    feedbackView.bind(levelTracker.sourceParam, new SensitivityParam());
  }

  /**
   * Releases the level tracker and stops the poller, then detaches the widgets that hold bindings.
   */
  @Override public final void update() {
    settings.detach();
    processor.stop();

    spectrumView.onDetach();
    gridView.onDetach();
    curveView.onDetach();
    rtaView.onDetach();
    feedbackView.onDetach();
  }

  @Override public final void layout() {
    float gap = Dimens.gap;
    float widgetWidth = Dimens.knobSize;
    float masterWidth = Dimens.faderTravel;
    float outerMargin = gap;

    // Left column: RTA source, target, feedback and auto EQ controls
    LinearLayout left = new VerticalLayout(0, gap);
    left.addItem(new EmptyWidget());
    left.addItem(rtaSourceLabel);
    left.addItem(rtaView);
    left.addItem(targetLabel);
    left.addItem(overlay);
    left.addItem(new EmptyWidget());
    left.addItem(feedbackView);
    left.addItem(autoEqButton);
    left.addItem(new EmptyWidget());
    left.relayout();
    left.layout(outerMargin, 0f, widgetWidth, height);
    // The graph starts one gap past the left column, whose own left margin is also one gap.
    float leftEnd = left.areaWidth + outerMargin + gap;

    // Graph
    float graphWidth = width - leftEnd - gap - masterWidth;
    gridView.layout(leftEnd, 0f, graphWidth, height * 0.6f);

    float plotLeft = leftEnd + gridView.leftMargin;
    // The spectrum and meter layers share the grid's plot area, inset by the axis margin and text
    // height, so they line up with the axes.
    spectrumView.layout(plotLeft, gridView.textHeight, gridView.plotWidth, gridView.plotHeight);
    meterView.layout(plotLeft, gridView.textHeight, gridView.plotWidth, gridView.plotHeight);

    float bottomY = gridView.height + gap;
    // The curve row spans the plot width and fills the height below the grid plus one gap.
    curveView.layout(plotLeft, bottomY, gridView.plotWidth, height - bottomY);

    // Selected channel strip
    controlPanel.layout(plotLeft + (gridView.plotWidth + gap), gap, masterWidth, height - gap * 2);
  }

  /**
   * Later draws paint on top, so the grid is the background and the strip and feedback knob are
   * drawn last.
   */
  @Override public final void draw(Canvas canvas) {
    gridView.draw(canvas);
    spectrumView.draw(canvas);
    meterView.draw(canvas);
    targetLabel.draw(canvas);
    overlay.draw(canvas);
    autoEqButton.draw(canvas);
    curveView.draw(canvas);
    rtaView.draw(canvas);
    rtaSourceLabel.draw(canvas);
    controlPanel.draw(canvas);
    feedbackView.draw(canvas);
  }

  @Override public final boolean onTouch2(MotionEvent event) {
    rtaView.onTouchEvent(event);
    overlay.onTouchEvent(event);
    autoEqButton.onTouchEvent(event);
    curveView.onTouchEvent(event);
    controlPanel.onTouchEvent(event);
    feedbackView.onTouchEvent(event);
    // Every widget sees every event and checks its own bounds; returning false leaves BaseSurface
    // to consume the touch.
    return false;
  }

  public final void selectSource(Integer trackIndex) {
    Track selected = source.tracks[trackIndex];

    // Old bindings are detached before the strip is bound to the new track.
    curveView.onDetach();
    controlPanel.onDetach();
    controlPanel.setChannel(selected, source, analyzer);

    ParamSource route = selected.createRoute(source);
    // With no route the curve is hidden and auto EQ is forced off; the listener on autoEqEnabled
    // then stops the poller.
    if (route == null) {
      curveView.setVisible(false);
      autoEqEnabled.setValue(false, this);
      autoEqButton.applyValue(false);
    } else {
      curveView.setVisible(true);
      curveView.setup(route, source);
      autoEqButton.applyValue(true);

      MeterPoller poller = processor;
      poller.source = route;

      // Init processing values
      float[] bands = route.getValues();
      FreqScale scale = new FreqScale();
      // Bin i sits at position i divided by the bin count, from 0 up to just below 1, and
      // FreqScale turns that position into a value on the scale.
      float yPos = 1f / poller.tracker.counts.length;
      float level = bands[0];
      float end = bands[1];
      int band = 0;
      for (int i = 0; i < poller.tracker.counts.length; i++) {
        float value = scale.fromPosition(i * yPos);
        float a = value - level;
        float b = end - value;
        // Once a bin passes the upper band value, the pair moves up by exactly one band, so it
        // advances at most one band per bin.
        if (b < 0) {
          level = bands[++band];
          end = bands[band + 1];
          a = value - level;
          b = end - value;
        }
        if (a < b) {
          poller.peakLevels[i] = band;
        } else {
          poller.peakLevels[i] = band + 1;
        }
      }
    }
  }
}
