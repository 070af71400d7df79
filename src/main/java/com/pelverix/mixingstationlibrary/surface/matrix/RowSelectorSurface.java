/*
 * Shows two side-by-side lists, rows on the left and the selected row's button actions on the
 * right, each with an add button above it and a border around it. The selected row index lives in
 * the selectedRow node. Row-list moves and the add button report through onValueChanged, and every
 * change to that node runs onChange. onChange highlights the matching row and rebuilds the
 * right-hand list from buttonManager. Touches go to all four children and are never consumed.
 */
package com.pelverix.mixingstationlibrary.surface.matrix;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.model.BaseNode;
import app.model.ValueListener;

import com.pelverix.mixingstationlibrary.data.action.button.ButtonAction;
import com.pelverix.mixingstationlibrary.data.action.button.ButtonManager;
import com.pelverix.mixingstationlibrary.data.action.types.MixAction;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.channel3.reorder.ListItemSurface;
import com.pelverix.mixingstationlibrary.surface.channel3.reorder.ListPanelSurface;
import com.pelverix.mixingstationlibrary.surface.channel3.reorder.ReorderListSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.listener.MoveListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.control2.ValueSurface;

import java.util.List;

/**
 * Interface to select rows
 */
public final class RowSelectorSurface extends SurfaceComponent implements ValueListener, IntValueListener {

    /**
     * Holds the selected row index as an Integer, starting at 0; getSelectedRow and the add-button
     * path cast it back, so only ints should be stored.
     */
    public final BaseNode selectedRow;

    private final ValueSurface addRowButton;
    public final ValueSurface addButton;
    public final ListPanelSurface rowList;
    private final ListPanelSurface buttonList;
    private final BorderFrame rowBorder;
    private final BorderFrame buttonBorder;

    private final IntValueListener rowListener;
    private final IntValueListener buttonListener;
    /**
     * Must be assigned before selectedRow first changes, because onChange dereferences it to look
     * up the row's actions.
     */
    public ButtonManager buttonManager;

    public RowSelectorSurface(BaseSurface surface,
                              IndexListener selectedRowListener,
                              IndexListener selectedListener,
                              IntValueListener addListener,
                              IntValueListener rowRemoveListener,
                              IntValueListener buttonRemoveListener,
                              MoveListener moveListener,
                              MoveListener poller) {
        super(surface);

        this.rowList = new ListPanelSurface(surface, moveListener);
        this.rowList.setItemListener(selectedRowListener);
        // Row moves come back to this component, so they land in onValueChanged and change
        // selectedRow, whereas button-list moves go straight to buttonRemoveListener.
        this.rowList.setMoveListener(this);

        this.addRowButton = new ValueSurface(this.surface, "Add Row", -1);


        this.buttonList = new ListPanelSurface(surface, poller);
        this.buttonList.setItemListener(selectedListener);
        this.buttonList.setMoveListener(buttonRemoveListener);

        this.rowBorder = new BorderFrame();
        this.buttonBorder = new BorderFrame();


        // The -2 id is what onValueChanged tests for; any other value it receives is taken as a
        // row index.
        this.addButton = new ValueSurface(this.surface, "Add Button", -2);
        this.addRowButton.listener = addListener;
        this.addButton.listener = this;

        this.selectedRow = BaseNode.of(0);
        // From here on, every setValue on selectedRow, including the one in onValueChanged, runs
        // onChange.
        this.selectedRow.addListener(this, false);

        this.rowListener = rowRemoveListener;
        this.buttonListener = buttonRemoveListener;
    }

    @Override
    public void update() {
        this.rowList.onDetach();
    }

    @Override
    public void layout() {
        float pad = Dimens.padding;
        float colWidth = Dimens.buttonWidth * 3;
        float rowHeight = Dimens.rowHeight;
        // Splits the spare width into three equal gaps, left of, between and right of the columns.
        // With width 900 and colWidth 300, x is 100, the second column starts at 100 + 300 + 100 =
        // 500 and 100 is left on the right.
        float x = (this.width - colWidth * 2) / 3;
        float y = pad;
        float padBorder = pad;

        this.addRowButton.layout(x, y, colWidth, rowHeight);
        y += rowHeight * 1.5f;
        this.rowList.layout(x, y, colWidth, this.height - y - pad);

        x += colWidth + x;
        y = pad;

        this.addButton.layout(x, y, colWidth, rowHeight);
        y += rowHeight * 1.5f;
        this.buttonList.layout(x, y, colWidth, this.height - y - pad);

        // Each border wraps its add button and list, grown by one padding on every side, so the
        // child layouts above must run first.
        this.rowBorder.setRect(this.addRowButton.left - padBorder, this.addRowButton.top - padBorder,
                this.addRowButton.left + this.addRowButton.width + padBorder,
                this.rowList.top + this.rowList.height + padBorder);

        this.buttonBorder.setRect(this.addButton.left - padBorder, this.addButton.top - padBorder,
                this.addButton.left + this.addButton.width + padBorder,
                this.buttonList.top + this.buttonList.height + padBorder);
    }

    @Override
    public void draw(Canvas canvas) {

        // Border backgrounds go first and strokes after the lists, so list contents sit inside the
        // frame without covering its outline.
        this.rowBorder.drawBorder(canvas);
        this.buttonBorder.drawBorder(canvas);

        this.rowList.draw(canvas);
        this.buttonList.draw(canvas);

        this.rowBorder.drawStroke(canvas);
        this.buttonBorder.drawStroke(canvas);

        this.addRowButton.draw(canvas);
        this.addButton.draw(canvas);
    }

    @Override
    public boolean onTouch2(MotionEvent e) {
        this.rowList.onTouchEvent(e);
        this.addRowButton.onTouchEvent(e);
        this.addButton.onTouchEvent(e);
        this.buttonList.onTouchEvent(e);

        return false;
    }

    @Override
    public void onValueChanged(int newValue) {
        // -2 comes from the add button: the current row index goes to the listener passed as
        // rowRemoveListener, and the selection is left unchanged.
        if (newValue == -2) {
            // Add button
            this.rowListener.onValueChanged((Integer) this.selectedRow.getValue());
            return;
        } else {
            this.selectedRow.setValue(newValue, this);
        }
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        // Every row item is visited, so exactly one item is marked even after reorders; a row
        // outside the list's range leaves none marked.
        int row = (int) value;
        // Mark only the selected row
        ReorderListSurface rowItems = this.rowList.list;
        int size = rowItems.items.size();
        for (int i = 0; i < size; i++) {
            ListItemSurface item = (ListItemSurface) rowItems.items.get(i);
            item.label.applyValue(i == row);
        }
        // The list is refilled with one item per MixAction name, in order, and stays empty if
        // getButton returns null; relayout then positions the new items.
        this.buttonList.list.items.clear();
        ButtonAction action = this.buttonManager.getButton(row);
        if (action != null) {
            for (MixAction mixAction : (List<MixAction>) action.getAll()) {
                this.buttonList.addItem(mixAction.getName());
            }
        }
        this.buttonList.relayout();
    }

    public int getSelectedRow() {
        return (int) this.selectedRow.getValue();
    }
}
