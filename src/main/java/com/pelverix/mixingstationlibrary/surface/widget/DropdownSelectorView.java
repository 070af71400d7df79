/*
 * Shows the entry of a string list that matches an integer model node, drawing it as the label
 * text with a downward arrow at the right edge. Model changes reach selectItem through onChange,
 * which translates the value through indexMap when one is set and shows the matching entry of
 * items. Down, drag and up events are forwarded to a LongPressHandler. When onValueChanged runs,
 * the view opens a dialog listing items, and ItemClickListener2 writes the picked entry back into
 * the model. setModel and setItems may come in either order, because each one refreshes the label
 * only once the other piece is present.
 */
package com.pelverix.mixingstationlibrary.surface.widget;

import app.model.BaseNode;
import app.model.ValueListener;

import android.app.AlertDialog;
import android.graphics.Canvas;
import android.graphics.Path;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.LabelSurface;
import com.pelverix.mixingstationlibrary.surface.gesture.LongPressHandler;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;

public class DropdownSelectorView extends LabelSurface implements ValueListener, IntValueListener, IndexListener {

  /**
   * Arrow outline rebuilt by onLayoutChanged; it stays null until the first layout, and draw skips
   * it while it is null.
   */
  private Path path;
  public BaseNode model;
  public String[] items;
  /**
   * Optional table from list position to model value: entry i is the model value that items[i]
   * stands for. When it is null, the model value is itself the position in items.
   */
  public int[] indexMap;

  public BaseNode itemsNode;
  public String title = "";
  /**
   * This view is given for all three handler arguments, so the handler's callbacks come back into
   * this view.
   */
  private final LongPressHandler touchHandler = new LongPressHandler(this, this, this);

  /**
   * Lets another node push a new String[] into this view; the list is replaced through setItems.
   */
  public final ItemsListener itemsListener = new ItemsListener(this, (byte) 0);

  @Override
  public void onIndex(int index) {
  }

  @Override
  public void onChange(Object value, Object sender, Object node) {
    // The bound node must hold an Integer; any other value type fails here with
    // ClassCastException.
    selectItem((Integer) value, sender, node);
  }

  public DropdownSelectorView(BaseSurface client) {
    super(client, "");
  }

  public void setModel(BaseNode valueNode) {
    this.model = valueNode;
    if (valueNode != null) {
      this.visible = true;
      valueNode.addListener(this, true);
      if (this.items != null) {
        // The label can only be resolved once items exist, because selectItem reads items.length.
        selectItem((Integer) valueNode.getValue(), null, null);
      }
    }
  }

  public void setModelAndItems(BaseNode model, String[] items) {
    bindModel(model, items, true);
  }

  /**
   * The flag is passed straight on to addListener, and setItems then shows the current value
   * against the new list. A null model returns without touching visibility or items.
   */
  public void bindModel(BaseNode model, String[] items, boolean selectionMode) {
    this.model = model;
    if (model != null) {
      this.visible = true;
      model.addListener(this, selectionMode);
      setItems(items);
    }
  }

  public final void setModelItemsAndValues(BaseNode bindItem, String[] values, int[] indexMap) {
    // Must be stored before setModelAndItems, because the label refresh inside it already
    // translates the model value through this map.
    this.indexMap = indexMap;
    setModelAndItems(bindItem, values);
  }

  public final void setItems(BaseNode model, String[] items) {
    setModelAndItems(model, items);
  }

  /**
   * Replacing the list also redisplays the current model value against it, so the label follows
   * item lists that ItemsListener delivers.
   */
  public final void setItems(String[] items) {
    this.items = items;
    if (this.model != null) {
      selectItem((Integer) this.model.getValue(), null, null);
    }
  }

  @Override
  protected final void onLayoutChanged() {
    // The value from updateBounds is taken off both the text width and the text height.
    float buttonVertical = updateBounds(this.left, this.top);
    // The button is the smaller of 35% of the height and 20% of the width: with width 200 and
    // height 40 it is min(14, 40) = 14, so the padding is 2.8.
    float buttonWidth = Math.min(this.height * 0.35f, this.width * 0.2f);
    float buttonPadding = 0.2f * buttonWidth;
    float labelWidth = (this.width - buttonVertical) - buttonWidth;
    float doublePadding = 2.0f * buttonPadding;
    layoutText(labelWidth - doublePadding, this.height - buttonVertical, (this.left - buttonWidth) - doublePadding, this.top, 0);
    float arrowTop = (this.top + (this.height * 0.5f)) - (0.7f * buttonWidth);
    float stemLeft = (((this.left + this.width) - (0.7f * buttonWidth)) - buttonPadding);
    float stemRight = (((this.left + this.width) - (0.3f * buttonWidth)) - buttonPadding);
    float centerY = this.top + (this.height * 0.5f);
    // With left 0, width 200 and button 14, the head runs from 183.2 to 197.2, and the tip sits at
    // 190.2.
    float headLeft = (((this.left + this.width) - buttonWidth) - buttonPadding);
    float headRight = ((this.left + this.width) - buttonPadding);
    float arrowBottom = (this.top + (this.height * 0.5f)) + (0.7f * buttonWidth);
    float tipX = (((this.left + this.width) - (0.5f * buttonWidth)) - buttonPadding);
    // A stem from 0.3 to 0.7 of the button width runs from arrowTop down to the centre line, then
    // widens to a head the full button width that narrows to a tip 0.7 button widths below the
    // centre; close() joins it back to the start.
    Path arrow = new Path();
    arrow.moveTo(stemRight, arrowTop);
    arrow.lineTo(stemLeft, arrowTop);
    arrow.lineTo(stemLeft, centerY);
    arrow.lineTo(headLeft, centerY);
    arrow.lineTo(tipX, arrowBottom);
    arrow.lineTo(headRight, centerY);
    arrow.lineTo(stemRight, centerY);
    arrow.close();
    this.path = arrow;
  }

  /**
   * The last two arguments are not used. With indexMap {10, 20, 30} and value 20, position 1 is
   * chosen and items[1] is shown; a value missing from the map gives -1.
   */
  public void selectItem(Integer selected, Object oldObject, Object ref) {
    if (this.indexMap != null) {
      // select the index represented by this value
      selected = indexOfValue(selected.intValue());
    }

    // An out-of-range position leaves the previous label in place instead of clearing it.
    if(selected >= 0 && selected < items.length){
      setLabel(items[selected]);
    }
  }

  /**
   * Linear scan; on duplicate values the first position wins, and -1 means the value is not in the
   * map.
   */
  private int indexOfValue(int value) {
    for (int i = 0; i < this.indexMap.length; i++) {
      if (this.indexMap[i] == value) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public void onDetach() {
    // Dropping the model also makes a later dialog click do nothing, since ItemClickListener2
    // checks for null.
    if (this.model != null) {
      this.model.removeListener(this);
      this.model = null;
    }
  }

  @Override
  public boolean onDown(float x, float y) {
    this.touchHandler.start();
    return true;
  }

  @Override
  public final void onDrag(float x, float y) {
    this.touchHandler.onMove(x, y);
  }

  @Override
  public final void onUp(float x, float y) {
    this.touchHandler.release();
  }

  @Override
  public final void draw(Canvas canvas) {
    // The view becomes visible only when a non-null model is bound.
    if (this.visible) {
      super.draw(canvas);
      if (this.path != null) {
        canvas.drawPath(this.path, ThemePaints.lightPaint);
      }
    }
  }

  /**
   * The index argument is ignored; the dialog always lists the whole current items array.
   */
  @Override
  public void onValueChanged(int index) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.surface.getContext());
    builder.setTitle(this.title);
    builder.setItems(this.items, new ItemClickListener2(this));
    builder.setCancelable(true);
    AlertDialog dialog = builder.show();
    // Scrolls the dialog's list to the entry for the current value, which is translated through
    // indexMap the same way selectItem does it.
    if (this.model != null) {

      // Get the current selected value
      int value = (Integer) this.model.getValue();
      int selection;
      if (indexMap != null) {
        selection = indexOfValue(value);
      } else {
        selection = value;
      }
      dialog.getListView().setSelection(selection);
    }
  }

}
