/*
 * Keeps a vertical list of radio buttons inside a scrollable panel and tracks at most one active
 * button by index. A button click arrives through onValueChanged, which activates that button and
 * writes the index into the bound model with this group as sender. A change made to the model
 * elsewhere arrives through onChange, which applies the index and scrolls the panel to that
 * button. Touch input is passed to the scroll panel, and any button touch in progress is cancelled
 * while the panel is dragging.
 */
package com.pelverix.mixingstationlibrary.surface.radio;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.model.BaseNode;
import app.model.ValueListener;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.scroll.VerticalScrollSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.listener.TouchListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Group of radio buttons of which one can be selected
 */
public final class RadioGroup extends BaseWidget implements ValueListener, IntValueListener,
        TouchListener {
    /**
     * The panel, which holds all child elements
     */
    public final VerticalScrollSurface layout = new VerticalScrollSurface(surface);
    /**
     * List of all radio buttons
     */
    public final List buttons = new ArrayList();
    /**
     * Index of the currently selected button
     */
    public int selectedIndex = -1;

    /**
     * With itemCount 0 no buttons exist and selectedIndex stays -1. Otherwise each button gets its
     * position as index and this group as its click listener, and button 0 starts out active.
     */
    public RadioGroup(BaseSurface surface, int itemCount) {
        super(surface, true, false);
        // The scroll panel hands pointer events to onTouch, which passes them on to every button.
        layout.pointerHandler = this;

        for (int i = 0; i < itemCount; i++) {
            RadioButton b = new RadioButton(surface, "", this);
            b.index = i;
            this.layout.addChild(b);
            buttons.add(b);
        }
        if (itemCount > 0) {
            selectIndex(0);
        }
    }

    public BaseNode selectionModel;

    public final void bindSelectionModel(BaseNode selectionModel) {
        this.selectionModel = selectionModel;
        // Registers before reading the value. The value must be a non-null Integer, or the cast
        // and unboxing on the next line throw.
        selectionModel.addListener(this, true);
        int index = (Integer) selectionModel.getValue();
        selectIndex(index);
    }

    /**
     * Because selectedIndex starts at -1, the first selectIndex(0) is not skipped. An index equal
     * to the current one does nothing.
     */
    public final void selectIndex(int index) {
        if (selectedIndex == index) {
            return;
        }
        int buttonCount = buttons.size();
        if (selectedIndex >= 0 && selectedIndex < buttonCount) {
            ((RadioButton) buttons.get(selectedIndex)).setActive(false);
        }
        // Stored even when out of range. With 3 buttons, selectIndex(5) deactivates the old
        // button, sets selectedIndex to 5 and leaves no button active.
        selectedIndex = index;

        if (index >= 0 && index < buttonCount) {
            ((RadioButton) buttons.get(index)).setActive(true);
        }
    }

    /**
     * labels[i] goes to button i. A longer array makes ArrayList.get throw; a shorter one leaves
     * the remaining labels as they were.
     */
    public final void setLabels(String[] labels) {
        for (int i = 0; i < labels.length; i++) {
            ((RadioButton) buttons.get(i)).setLabel(labels[i]);
        }
    }

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        Integer index = (Integer) value;
        // We don't process events from ourselves
        if (sender == this) {
            return;
        }
        // This writes the value back to the model with this group as sender. The check above is
        // what keeps that echo from coming back here.
        onValueChanged(index);

        // Scrolls only when the index matches an existing button.
        updateLayoutSelection(index);
    }

    @Override
    public final void onDetach() {
        // Null when bindSelectionModel was never called, in which case there is no listener to
        // remove.
        if (selectionModel != null) {
            selectionModel.removeListener(this);
        }
        this.layout.onDetach();
    }

    @Override
    protected final void onLayoutChanged() {
        float itemTop = top;
        // Buttons are stacked from the group's top edge at a step of rowHeight plus spacing. If
        // rowHeight were 40 and spacing 8, the tops would be top, top+48, top+96.
        float itemHeight = Dimens.rowHeight;
        float gap = Dimens.spacing;
        // Layout objects
        for (RadioButton b : (List<RadioButton>) this.buttons) {
            b.layout(left, itemTop, width, itemHeight);
            itemTop += itemHeight + gap;
        }

        // Update the layout, which holds all objects
        this.layout.layout(left, top, width, height);
        // Scrolls again after layout so that the selected button stays in view at the new size.
        updateLayoutSelection(selectedIndex);
    }

    @Override
    public final void draw(Canvas canvas) {
        this.layout.draw(canvas);
    }

    @Override
    public final void onTouch(MotionEvent motionEvent) {
        for (RadioButton c : (List<RadioButton>) this.buttons) {
            c.onTouchEvent(motionEvent);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        this.layout.onTouchEvent(motionEvent);

        // When the touch turns into a scroll drag, each button's touch handling is cancelled, so
        // the drag does not also act as a button press.
        if (this.layout.dragging) {
            for (RadioButton b : (List<RadioButton>) this.buttons) {
                b.touchHandler.cancel();
            }
        }
        // Always returns false, whether or not the panel or a button acted on the event.
        return false;
    }

    @Override
    public final boolean onDown(float x, float y) {
        // The group itself does not claim a press; the down, drag and up callbacks have no effect.
        return false;
    }

    @Override
    public final void onDrag(float x, float y) {
    }

    @Override
    public final void onUp(float x, float y) {
    }

    @Override
    public final void onValueChanged(int value) {
        // Updates the buttons first, then tells the model. The model is given this group as sender
        // so that the resulting onChange returns early.
        selectIndex(value);
        if (selectionModel != null) {
            selectionModel.setValue(value, this);
        }
    }

    private void updateLayoutSelection(int index) {
        if (index >= 0 && index < buttons.size()) {
            layout.scrollToChild(index);
        }
    }

    public IndexListener changeListener;
}
