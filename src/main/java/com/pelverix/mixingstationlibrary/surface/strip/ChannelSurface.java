/*
 * Renders one page of channels: a row of six toggle buttons across the top, a header with number,
 * name and processing columns, and ten button bars, each bound to one channel. onPageChanged picks
 * ten consecutive channels from mixData and binds each bar's number label, name and flag pads to
 * them, so mixData must be assigned before the first page change. layout must run before draw,
 * because draw reuses the section position and column widths that layout stores. Every touch event
 * is passed to all bars and all top buttons.
 */
package com.pelverix.mixingstationlibrary.surface.strip;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import app.graph.leaf.BitFlagNode;
import channels.ChannelBank;
import channels.ChannelSettings;

import com.pelverix.mixingstationlibrary.activities.paging.PageChangeListener;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.strip2.HoldableButtonBar;
import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;

/**
 * Shows the channel settings
 */
public final class ChannelSurface extends SurfaceComponent implements PageChangeListener {
  /**
   * Source of channel models read by onPageChanged; for page p it needs channels up to index p *
   * 10 + 9.
   */
  public ChannelBank mixData;
  public final ToggleSurface[] hButtons = new ToggleSurface[6];
  /**
   * Ten bars, one per visible channel; this length sets both the channels shown per page and the
   * row count used for the row height in layout.
   */
  private final HoldableButtonBar[] holdableButtonBars;
  private final TextLabel numberLabel;
  private final TextLabel nameLabel;
  private final TextLabel processingLabel;
  private final Paint linePaint;
  /**
   * Column widths, header height and section top are computed in layout and read again by draw to
   * place the separator lines.
   */
  private float numberWidth;
  private float nameWidth;
  private float headerHeight;
  private float sectionY;

  public ChannelSurface(BaseSurface surface, IntValueListener valueListener, IndexListener b) {
    super(surface);
    this.linePaint = new Paint(ThemePaints.tealDarkPaint);
    this.linePaint.setStyle(Paint.Style.STROKE);
    this.numberLabel = new TextLabel(surface, "Nr", 1);
    this.nameLabel = new TextLabel(surface, "Name", 1);
    this.processingLabel = new TextLabel(surface, "Processing", 1);
    this.holdableButtonBars = new HoldableButtonBar[10];

    for (int i = 0; i < this.holdableButtonBars.length; i++) {
      this.holdableButtonBars[i] = new HoldableButtonBar(surface);
      // All bars share one value listener and one tap listener.
      this.holdableButtonBars[i].valueListener = valueListener;
      this.holdableButtonBars[i].tapListener = b;
    }
    // Each top button takes its label from ChannelSettings.PAGE_NAMES at the same index, so that
    // array needs at least six entries.
    for (int i = 0; i < this.hButtons.length; i++) {
      this.hButtons[i] = new ToggleSurface(surface, ChannelSettings.PAGE_NAMES[i]);
    }
  }

  /**
   * Shows the channels of the given page
   *
   * @param channel Page index (0-based)
   */
  @Override
  public void onPageChanged(int channel) {
    // Detaches every bar first, so each bar drops the previous page's bindings before it is bound
    // to its new channel.
    this.updateChannels();
    // Turns the page index into the first channel index: page 2 with ten bars starts at channel
    // 20, so the bars show channels 20 to 29, labelled 21 to 30.
    channel *= this.holdableButtonBars.length;
    for (int i = 0; i < this.holdableButtonBars.length; i++) {
      int index = i + channel;
      HoldableButtonBar buttonBar = this.holdableButtonBars[i];
      ChannelSettings model = this.mixData.channels[index];
      buttonBar.selectedIndex = index;
      buttonBar.leftSection.setText("" + (index + 1));
      buttonBar.rightSection.bind(model.nameParam);
      for (int b = 0; b < buttonBar.pads.length; b++) {
        // Pad b is bound to bit b of the channel's flags parameter.
        buttonBar.pads[b].bind(new BitFlagNode(model.flagsParam, b), false);
      }
    }
    // Ticks the session scheduler once, after all ten bars are rebound.
    MixService.instance.mixSession.scheduler.tick();
  }

  private void updateChannels() {
    for (HoldableButtonBar holdableButtonBar : this.holdableButtonBars) {
      holdableButtonBar.onDetach();
    }
  }

  @Override
  public void update() {
    // Releases the bindings of all bars and all top buttons.
    this.updateChannels();
    for (ToggleSurface hButton : this.hButtons) {
      hButton.onDetach();
    }
  }

  @Override
  public void layout() {
    this.linePaint.setStrokeWidth(2 * Dimens.lineWidth);
    float buttonWidth = Dimens.buttonWidth;
    float buttonHeight = Dimens.buttonHeight;
    // Six buttons leave seven equal gaps, one before each button and one after the last: width 700
    // and buttonWidth 80 give (700 - 480) / 7 ≈ 31.4.
    float gap = (this.width - (6 * buttonWidth)) / 7;
    float x = gap;
    float y = Dimens.padding;
    for (ToggleSurface button : this.hButtons) {
      button.layout(x, y, buttonWidth, buttonHeight);
      x += buttonWidth + gap;
    }
    y = Dimens.padding + Dimens.buttonHeight;
    // Bottom edge of the button row, kept for the separator lines in draw.
    this.sectionY = y;

    y += Dimens.padding;
    x = Dimens.padding;

    // Header columns take 10%, 20% and 70% of the width less four paddings.
    float width = this.width - (4 * Dimens.padding);
    this.numberWidth = width * .1f;
    this.nameWidth = width * .2f;
    // Height left after the header area, the label height and one padding per bar, shared equally
    // by the ten bars.
    float height = (this.height - y - Dimens.labelHeight - (Dimens.padding * this.holdableButtonBars.length)) / this.holdableButtonBars.length;
    this.headerHeight = 0.5f * Dimens.rowHeight;

    this.numberLabel.layout(x, y, this.numberWidth, this.headerHeight);
    x += this.numberWidth + (2 * Dimens.padding);
    this.nameLabel.layout(x, y, this.nameWidth, this.headerHeight);
    x += this.nameWidth + (2 * Dimens.padding);
    this.processingLabel.layout(x, y, .7f * width, this.headerHeight);
    y += this.headerHeight + Dimens.padding;
    x = Dimens.padding;
    // Bars span the full width less one padding, wider than the header columns.
    width = this.width - Dimens.padding;

    for (HoldableButtonBar holdableButtonBar : this.holdableButtonBars) {
      holdableButtonBar.layout(x, y, width, height);
      y += Dimens.padding + height;
    }
  }

  @Override
  public void draw(Canvas c) {
    // Background fill first, so everything after it paints on top.
    c.drawRect(0, 0, this.width, this.height, ThemePaints.slatePaint);
    this.numberLabel.draw(c);
    this.nameLabel.draw(c);
    this.processingLabel.draw(c);

    for (ToggleSurface hButton : this.hButtons) {
      hButton.draw(c);
    }
    //Draw separator lines
    c.drawLine(0, this.sectionY + this.headerHeight, this.width, this.sectionY + this.headerHeight, this.linePaint);

    for (HoldableButtonBar button : this.holdableButtonBars) {
      button.draw(c);
    }
    float x = 2 * Dimens.padding;
    // First vertical separator sits at numberWidth; the second at numberWidth + nameWidth + 2 *
    // padding, both running from the header line to the bottom.
    c.drawLine(this.numberWidth, this.sectionY + this.headerHeight, this.numberWidth, this.height, this.linePaint);
    x = this.numberWidth + (this.nameWidth + x);
    c.drawLine(x, this.sectionY + this.headerHeight, x, this.height, this.linePaint);
  }

  @Override
  public boolean onTouch2(MotionEvent t) {
    for (HoldableButtonBar holdableButtonBar : this.holdableButtonBars) {
      holdableButtonBar.onTouchEvent(t);
    }
    for (ToggleSurface hButton : this.hButtons) {
      hButton.onTouchEvent(t);
    }
    // Reports false even after delivering the event to every bar and button.
    return false;
  }
}
