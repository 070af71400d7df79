/*
 * The base for panels that show a list of LabelButtons. Subclasses decide where each new button is
 * attached through createItem, and what clearItems also resets through buildItems. Labels can
 * follow IndexedNodes: setControllers registers the panel on each node and pushes its current
 * value, and onChange writes a value as the text of the button at the node's index. The click
 * listener and sink set here are copied onto existing buttons and kept for later addItem calls.
 * onDetach unregisters from the nodes.
 */
package com.pelverix.mixingstationlibrary.surface.lists;

import app.model.ValueListener;
import app.model.IndexedNode;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntReleaseListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ListPanel extends BaseWidget implements ValueListener {
    protected final List items;
    private IntReleaseListener listener;
    protected IndexedNode[] controllers;
    private IntValueListener owner;
    private IndexListener sink;

    public ListPanel(BaseSurface surface, IntValueListener owner) {
        super(surface, true, false);
        items = new ArrayList();
        this.owner = owner;
    }

    public final void setListener(IntReleaseListener actionListener) {
        this.listener = actionListener;
        // Only buttons that already exist are updated here; addItem copies the stored listener
        // onto buttons added later.
        for (LabelButton button : (List<LabelButton>) items) {
            button.setClickListener(actionListener);
        }
    }

    public final void setSink(IndexListener sink) {
        this.sink = sink;
        Iterator it = items.iterator();
        while (it.hasNext()) {
            LabelButton button = (LabelButton) it.next();
            button.sink = sink;
        }
    }

    public final void setItemText(int index, String value) {
        ((LabelButton) items.get(index)).setText(value);
    }

    public final void setControllers(IndexedNode[] controls) {
        controllers = controls;
        for (IndexedNode control : controls) {
            // Each node's current value is applied at once with a null sender, so labels are
            // filled before any change arrives.
            control.addListener(this, true);
            onChange(control.getValue(), (Object) null, control);
        }
    }

    public void onChange(Object value, Object sender, Object node) {
        IndexedNode control = (IndexedNode) node;
        // Node indexes beyond the list are ignored. The value must be a String, because it is
        // cast.
        if (control.index < items.size()) {
            ((LabelButton) items.get(control.index)).setText((String) value);
        }
    }

    public void onDetach() {
        if (controllers != null) {
            for (IndexedNode control : controllers) {
                control.removeListener(this);
            }
        }
    }

    protected void onLayoutChanged() {
        float x = left;
        float y = top;
        // The height left after the gaps is split evenly. For example, height 100 with three items
        // and gap 4 gives (100 - 8) / 3 ≈ 30.7 per button.
        float height = (this.height - (Dimens.gap * (items.size() - 1))) / items.size();
        for (LabelButton button : (List<LabelButton>) items) {
            button.layout(x, y, width, height);
            y += Dimens.gap + height;
        }
    }

    public void draw(Canvas canvas) {
        Iterator it = items.iterator();
        while (it.hasNext()) {
            ((BaseWidget) it.next()).draw(canvas);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Every button sees every event and decides itself whether the touch is its own; the panel
        // always reports the event as handled.
        for (LabelButton button : (List<LabelButton>) items) {
            button.onTouchEvent(event);
        }
        return true;
    }

    public final boolean onDown(float x, float y) {
        return false;
    }

    public final void onDrag(float dx, float dy) {
    }

    public final void onUp(float x, float y) {
    }

    protected final void addItems(IntValueListener owner, int count) {
        for (int i = 0; i < count; i++) {
            LabelButton button = new LabelButton(surface, "", i);
            // Buttons made here get only the owner, because the constructors that call this run
            // before setListener or setSink can have been called.
            button.owner = owner;
            createItem(button);
            items.add(button);
        }
    }

    public final void addItem(String label) {
        // Each new button's index equals its position in the list, which onChange relies on.
        int index = items.size();
        LabelButton button = new LabelButton(surface, label, index);
        button.owner = owner;
        button.sink = sink;
        if (listener != null) {
            button.setClickListener(listener);
        }
        createItem(button);
        items.add(button);
    }

    public final void clearItems() {
        // The list is emptied first, then the subclass clears whatever it attached in createItem.
        items.clear();
        buildItems();
    }

    protected abstract void buildItems();

    protected abstract void createItem(LabelButton button);
}
