/*
 * Draws the two-row header of a routing grid: a label column, an OFF column, then 32 columns in
 * four groups of eight. Bank 0 names and numbers each group from one of four mixer selector nodes.
 * Other banks show a unit name, FX numbering and two bus groups. Changes on watched nodes only
 * trigger a redraw, and a touch becomes a group number sent to listener. layout sets the height
 * from the width, so a caller's requested height is not used.
 */
package com.pelverix.mixingstationlibrary.surface.widget;

import app.model.ValueListener;
import app.track.TrackContainer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;

/**
 * A routing matrix view
 */
public final class RoutingMatrixView extends BaseWidget implements ValueListener {

  /**
   * Width of the label column, measured from a fixed sample string at the current text size.
   */
  private float textWidth;

  /**
   * Page shown: 0 shows the four channel groups, any other value the FX and bus sources
   */
  private int bank = 0;

  /**
   * Side of one square cell; the strip is two cells tall, plus the line stroke.
   */
  private float cellWidth;
  public IntValueListener listener;

  /**
   * Gap between a text baseline and the lower edge of its row.
   */
  private float textPadding;
  public TrackContainer model;
  private Paint textPaint = new Paint(ThemePaints.textPaint);
  private Paint linePaint = new Paint(ThemePaints.borderPaint);
  /**
   * Reused on every draw: it is reset, then filled with tabs by addTabPath.
   */
  private Path path = new Path();

  public RoutingMatrixView(BaseSurface surface) {
    super(surface, true, true);
    this.textPaint.setTextAlign(Paint.Align.CENTER);
  }

  @Override
  public void onChange(Object value, Object sender, Object node) {
    invalidate();
  }

  @Override
  public void onDetach() {
    if (this.model == null) {
      return;
    }
    // Unregisters from every selector node and from selected, the nodes drawContent reads.
    int len = this.model.mixer.intValues.length;
    for (int i = 0; i < len; i++) {
      this.model.mixer.intValues[i].removeListener(this);
    }
    this.model.mixer.selected.removeListener(this);
    this.model = null;
  }

  @Override
  public void layout(float x, float y, float width, float height) {
    this.linePaint.setStrokeWidth(Dimens.line * 2.0f);
    // The first pass sets the text size and label column from width/33; the second pass then
    // shrinks cells to fit beside the label column. Width 660 gives cell 20, text size 9 and
    // padding 5; with textWidth 66, the cell becomes (660 - 66) / 33 = 18.
    this.cellWidth = width / 33.0f;
    this.textPaint.setTextSize(this.cellWidth * 0.45f);
    this.textPadding = this.cellWidth * 0.25f;
    this.textWidth = this.textPaint.measureText("123123123212");
    this.cellWidth = (width - this.textWidth) / 33.0f;
    // The height argument is replaced by two cell rows plus the stroke width.
    super.layout(x, y, width, (this.cellWidth * 2.0f) + this.linePaint.getStrokeWidth());
  }

  @Override
  protected void onLayoutChanged() {
  }

  public void setBank(int bank) {
    this.bank = bank;
    invalidate();
  }

  @Override
  public void drawContent(Canvas canvas) {
    int i;
    // Group backgrounds start at columns 1, 9, 17 and 25; groups 9 and 25 are slate and the others
    // dark blue, so the colours alternate.
    for (i = 1; i <= 32; i += 8) {
      if (i == 9 || i == 25) {
        canvas.drawRect(this.textWidth + (this.cellWidth * i), 0.0f, this.textWidth + (this.cellWidth * (i + 8)), this.height, ThemePaints.slatePaint);
      } else {
        canvas.drawRect(this.textWidth + (this.cellWidth * i), 0.0f, this.textWidth + (this.cellWidth * (i + 8)), this.height, ThemePaints.darkBluePaint);
      }
    }
    for (i = 0; i < 33; i++) {
      // Columns 0, 1, 9, 17 and 25 get full-height lines marking the OFF column and group edges;
      // the rest span only the lower row.
      if ((i - 1) % 8 == 0 || i == 0) {
        canvas.drawLine(this.textWidth + (this.cellWidth * i), 0.0f, this.textWidth + (this.cellWidth * i), this.cellWidth * 2.0f, this.linePaint);
      } else {
        canvas.drawLine(this.textWidth + (this.cellWidth * i), this.cellWidth, this.textWidth + (this.cellWidth * i), this.cellWidth * 2.0f, this.linePaint);
      }
    }
    float rowY = this.cellWidth * 2.0f;
    // A diagonal splits the label column, with "TO" below-left and "FROM" above-right.
    canvas.drawLine(0.0f, 0.0f, this.textWidth, this.cellWidth * 2.0f, this.linePaint);
    canvas.drawLine(this.textWidth, this.cellWidth, this.width, this.cellWidth, this.linePaint);
    canvas.drawLine(0.0f, rowY, this.width, rowY, this.linePaint);
    canvas.drawText("TO", this.cellWidth, rowY - this.textPadding, this.textPaint);
    canvas.drawText("FROM", this.textWidth - this.cellWidth, this.cellWidth - (this.textPadding * 1.5f), this.textPaint);
    canvas.drawText("OFF", this.textWidth + (this.cellWidth * 0.5f), rowY - this.textPadding, this.textPaint);
    if (this.bank == 0) {
      this.path.reset();
      for (i = 0; i < 4; i++) {
        // Tab arrow drawn in the last column of group i, 0.6 cells square and 0.2 cells down from
        // the top.
        addTabPath(this.textWidth + (this.cellWidth * ((i << 3) + 8)), this.cellWidth * 0.2f, this.cellWidth * 0.6f, this.cellWidth * 0.6f);
        // The selector value indexes getLabels(), and the header is centred over columns i*8+1 to
        // i*8+8.
        canvas.drawText(this.model.mixer.getLabels()[((Integer) this.model.mixer.intValues[i].getValue()).intValue()], this.textWidth + (this.cellWidth * ((i << 3) + 5)), this.cellWidth - this.textPadding, this.textPaint);
        // Column numbers continue from mapIndex of the group's selector value: if it returns 17,
        // the eight columns read 17 to 24, each centred half a cell in.
        for (int j = 0; j < 8; j++) {
          canvas.drawText(String.valueOf(this.model.mixer.mapIndex(((Integer) this.model.mixer.intValues[i].getValue()).intValue()) + j), (this.textWidth + (this.cellWidth * (((i << 3) + j) + 1))) + (this.cellWidth * 0.5f), rowY - this.textPadding, this.textPaint);
        }
      }
    } else {
      this.path.reset();
      addTabPath(this.textWidth + (this.cellWidth * ((this.left * 8.0f) + 8.0f)), this.cellWidth * 0.2f, this.cellWidth * 0.6f, this.cellWidth * 0.6f);
      // The selected node must hold an Integer that indexes getUnits(); that name heads the first
      // group.
      canvas.drawText(this.model.mixer.getUnits()[((Integer) this.model.mixer.selected.getValue()).intValue()], this.textWidth + (this.cellWidth * 5.0f), this.cellWidth - this.textPadding, this.textPaint);
      // The first two groups are each numbered 1 to 8, and columns 17 to 32 run 1 to 16 under the
      // two bus headers.
      for (i = 1; i <= 8; i++) {
        canvas.drawText(String.valueOf(i), (this.textWidth + (this.cellWidth * i)) + (this.cellWidth * 0.5f), rowY - this.textPadding, this.textPaint);
      }
      canvas.drawText("FX 1 - 8", this.textWidth + (this.cellWidth * 13.0f), this.cellWidth - this.textPadding, this.textPaint);
      for (i = 1; i <= 8; i++) {
        canvas.drawText(String.valueOf(i), (this.textWidth + (this.cellWidth * (i + 8))) + (this.cellWidth * 0.5f), rowY - this.textPadding, this.textPaint);
      }
      canvas.drawText("BUS 1 - 8", this.textWidth + (this.cellWidth * 21.0f), this.cellWidth - this.textPadding, this.textPaint);
      canvas.drawText("BUS 9 - 16", this.textWidth + (this.cellWidth * 29.0f), this.cellWidth - this.textPadding, this.textPaint);
      for (i = 1; i <= 16; i++) {
        canvas.drawText(String.valueOf(i), (this.textWidth + (this.cellWidth * (i + 16))) + (this.cellWidth * 0.5f), rowY - this.textPadding, this.textPaint);
      }
    }
    // All tabs are stroked together, once the path is complete.
    canvas.drawPath(this.path, this.linePaint);
  }

  /**
   * Builds a down arrow: the stem spans 0.3 to 0.7 of the width down to 0.6 of the height, and the
   * head narrows to a point at the bottom. With x 100, y 4 and size 12, the stem runs 103.6 to
   * 108.4, the shoulders are at y 11.2, and the tip is at (106, 16).
   */
  private void addTabPath(float x, float y, float width, float height) {
    float botY = y + (height * 0.6f);
    float xL = x + (width * 0.3f);
    float xR = x + (width * 0.7f);
    this.path.moveTo(xL, y);
    this.path.lineTo(xL, botY);
    this.path.lineTo(x, botY);
    this.path.lineTo(x + (width * 0.5f), height + y);
    this.path.lineTo(x + width, botY);
    this.path.lineTo(xR, botY);
    this.path.lineTo(xR, y);
    this.path.close();
  }

  @Override
  public boolean onDown(float x, float y) {
    // Turns the touched column into a group index: columns 0 to 8 give 0, 9 to 16 give 1, and so
    // on. Integer division truncates toward zero, so a touch just left of the grid (floor -1)
    // still gives 0.
    int out = (int) Math.floor((x - this.textWidth) / this.cellWidth);
    out = (out - 1) / 8;
    // Other banks shift the result by four: a touch in column 20 gives 19 / 8 = 2, reported as 6.
    if (this.bank != 0) {
      out += 4;
    }
    if (this.listener != null) {
      this.listener.onValueChanged(out);
    }
    return false;
  }

  @Override
  public void onDrag(float x, float y) {
  }

  @Override
  public void onUp(float x, float y) {
  }
}
