/*
 * Draws one horizontal bar per slot of a MixNode: the filled width shows the slot's level, the
 * fill colour shows its on state, and each bar carries a one-letter marker and the target track's
 * name. layoutRows does all the geometry and colour work into the parallel arrays, which are
 * indexed by slot position, and drawContent only paints those arrays. Node changes reach
 * layoutRows through this view's own onChange, LayoutListener and RefreshListener, while
 * ElementUpdateListener only redraws. active, valueRects, frameRects, fillPaints and labels are
 * never allocated in this class, so whoever binds the model must size them before layoutRows runs.
 */
package com.pelverix.mixingstationlibrary.surface.widget;

import app.track.slot.Track;
import app.mixer.node.MixNode;
import app.mixer.node.Slot;
import app.model.BaseNode;
import app.model.ValueListener;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.gesture.LongPressHandler;

public final class GroupStatusView extends BaseWidget implements ValueListener, IntValueListener {

  /**
   * Half the height of the "99" bounds; it is added to the row centre so the text baseline sits
   * roughly mid-row.
   */
  private float textHeight;
  private float labelX;
  /**
   * Width of "99" at the current text size, kept free to the left of the bars for the marker.
   */
  private float labelWidth;
  private float rowHeight;

  /**
   * True for slots whose isEmpty() holds; such rows show "G" instead of "S" and a full bar.
   */
  public boolean[] active;
  /**
   * Inner filled part of each bar; the frames in frameRects are one line width taller at the top
   * and the bottom.
   */
  public RectF[] valueRects;
  public RectF[] frameRects;
  public Paint[] fillPaints;

  /**
   * Indexed by Slot.index (the send's target track), not by slot position.
   */
  public Track[] labels;
  public IntValueListener listener;

  /**
   * Value passed to the listener when the touch handler fires
   */
  private int channelIndex;

  public MixNode model;

  private Paint textPaint = new Paint(ThemePaints.textPaint);
  private Paint labelPaint = new Paint(ThemePaints.borderPaint);
  private Paint borderPaint = new Paint(ThemePaints.tealPaint);
  public LayoutListener layoutListener = new LayoutListener(this, (byte) 0);
  public ElementUpdateListener elementListener = new ElementUpdateListener(this, (byte) 0);
  public RefreshListener refreshListener = new RefreshListener(this, (byte) 0);
  private final LongPressHandler touchHandler = new LongPressHandler(this, this, null);

  @Override
  protected void onLayoutChanged() {
    // Both paints get the same size, the smaller of 15% of the width and 4% of the height: width
    // 100 and height 600 give min(15, 24) = 15.
    this.textPaint.setTextSize(Math.min(this.width * 0.15f, this.height * 0.04f));
    this.labelPaint.setTextSize(Math.min(this.width * 0.15f, this.height * 0.04f));
    Rect bounds = new Rect();
    this.textPaint.getTextBounds("99", 0, 2, bounds);
    this.labelWidth = (float) bounds.width();
    this.textHeight = ((float) bounds.height()) * 0.5f;
    this.labelX = Dimens.line;
    layoutRows();
  }

  @Override
  public void onChange(Object value, Object sender, Object node) {
    layoutRows();
  }

  public GroupStatusView(BaseSurface surface) {
    super(surface, true, true);
    this.borderPaint.setStyle(Paint.Style.STROKE);
    this.borderPaint.setStrokeWidth(Dimens.line);
    // The field is private and set only here, so every touch reports 4.
    this.channelIndex = 4;
  }

  @Override
  public void onDetach() {
    if (this.model != null) {
      for (int i = 0; i < this.model.slots.length; i++) {
        Slot slot = this.model.slots[i];
        // Labels are looked up by index, so labels must still be set when detaching.
        this.labels[slot.index].source.control.removeListener(this.elementListener);
        // A slot may lack a level node; layoutRows reads level only for slots that are not empty.
        if (slot.level != null) {
          slot.level.removeListener(this);
        }
        slot.on.removeListener(this.layoutListener);
        BaseNode labelNode = slot.type;
        if (labelNode != null) {
          labelNode.removeListener(this.refreshListener);
        }
      }
      this.labels = null;
      this.model = null;
    }
  }

  public void layoutRows() {
    if (this.model != null) {
      float barX = Dimens.margin + this.labelWidth;
      float barEnd = (this.width - Dimens.line);
      int slotCount = this.model.slots.length;
      float rowHeight = (((this.height - (Dimens.margin * slotCount)) - ((2.0f * Dimens.line) * slotCount)) / ((float) slotCount));
      this.rowHeight = rowHeight;
      float valueX = barX + Dimens.line;
      float barWidth = (this.width - valueX) - (2.0f * Dimens.line);
      float y = Dimens.line;
      for (int i = 0; i < slotCount; i++) {
        float factor;
        Slot slot = this.model.slots[i];
        // Empty slots skip reading level and show a full bar. Other slots need a level holding a
        // Float, which scales barWidth: 0.5 fills half.
        boolean isEmpty = slot.isEmpty();
        if (isEmpty) {
          factor = 1.0f;
        } else {
          factor = ((Float) slot.level.getValue()).floatValue();
        }
        this.active[i] = isEmpty;
        this.frameRects[i].left = barX;
        this.valueRects[i].left = valueX;
        this.frameRects[i].right = barEnd;
        this.valueRects[i].right = valueX + (factor * barWidth);
        this.frameRects[i].top = y;
        // y steps through frame top, one line, value top, rowHeight, value bottom, one line, frame
        // bottom, then the margin before the next row, so the value bar is inset one line inside
        // its frame.
        y += Dimens.line;
        this.valueRects[i].top = y;
        y += rowHeight;
        this.valueRects[i].bottom = y;
        y += Dimens.line;
        this.frameRects[i].bottom = y;
        y += Dimens.margin;
        // The on node must hold a Boolean: true fills blue, and false fills dark slate.
        this.fillPaints[i] = ((Boolean) slot.on.getValue()).booleanValue() ? ThemePaints.bluePaint : ThemePaints.slateDarkPaint;
      }
      invalidate();
    }
  }

  @Override
  protected void drawContent(Canvas canvas) {
    // labels is null after onDetach, so a detached view draws nothing.
    if (this.frameRects != null && this.labels != null) {
      for (int i = 0; i < this.frameRects.length; i++) {
        if (this.frameRects[i] != null) {
          canvas.drawRect(this.frameRects[i], this.borderPaint);
        }
        if (this.fillPaints[i] != null) {
          canvas.drawRect(this.valueRects[i], this.fillPaints[i]);
        }
        float textY = this.frameRects[i].top + (this.rowHeight * 0.5f) + this.textHeight;
        if (this.active[i]) {
          canvas.drawText("G", this.labelX, textY, this.textPaint);
        } else {
          canvas.drawText("S", this.labelX, textY, this.textPaint);
        }
        int labelIndex = this.model.slots[i].index;
        canvas.drawText(this.labels[labelIndex].toString(), this.valueRects[i].left, textY, this.labelPaint);
      }
    }
  }

  @Override
  public boolean onDown(float x, float y) {
    // Down, drag and up are all forwarded to the handler, which reports back through
    // onValueChanged.
    this.touchHandler.start();
    return true;
  }

  @Override
  public void onDrag(float x, float y) {
    this.touchHandler.onMove(x, y);
  }

  @Override
  public void onValueChanged(int index) {
    // The index from the handler is dropped, and channelIndex is passed on instead.
    if (this.listener != null) {
      this.listener.onValueChanged(channelIndex);
    }
  }

  @Override
  public void onUp(float x, float y) {
    this.touchHandler.release();
  }
}
