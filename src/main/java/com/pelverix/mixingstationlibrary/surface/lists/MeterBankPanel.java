/*
 * A row of columns, each holding a caption TextLabel above a RadioGroup, with a BorderFrame around
 * the group. setCount creates the columns, setMeterValue binds a group's selection to a node, and
 * setMeterItems rebuilds a group's buttons. Layout splits the width evenly: captions take the top
 * row of rowHeight, the groups fill the rest, and each frame extends one gap beyond its group.
 * Frames are drawn first, then captions, then groups. Touches go to captions and then groups, and
 * the panel never claims them.
 */
package com.pelverix.mixingstationlibrary.surface.lists;

import app.model.BaseNode;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.radio.RadioButton;
import com.pelverix.mixingstationlibrary.surface.radio.RadioGroup;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MeterBankPanel extends BaseWidget {
    private final List meters;
    private final List labels;
    private final List bars;
    private PanelMarker selected;

    public MeterBankPanel(BaseSurface surface) {
        super(surface, true, false);
        meters = new ArrayList();
        labels = new ArrayList();
        bars = new ArrayList();
        selected = null;
    }

    public final void setCount(int size, String[] entries) {
        meters.clear();
        // entries needs at least size elements, one caption per column.
        for (int i = 0; i < size; i++) {
            meters.add(new RadioGroup(surface, 0));
            labels.add(new TextLabel(surface, entries[i], 0, 0));
            bars.add(new BorderFrame());
        }
    }

    public final void setFirstLabel(String label) {
        ((TextLabel) labels.get(1)).setText(label);
    }

    public final void setMeterValue(int meterIndex, BaseNode control) {
        RadioGroup group = (RadioGroup) meters.get(meterIndex);
        group.onDetach();
        // The group is detached before the new node is bound.
        group.bindSelectionModel(control);
    }

    public final void setMeterItems(int meterIndex, String[] items) {
        RadioGroup group = (RadioGroup) meters.get(meterIndex);
        // A full rebuild: old buttons are dropped and the selection is cleared to -1 before new
        // buttons are numbered from 0.
        group.buttons.clear();
        group.layout.clear();
        group.selectedIndex = -1;
        String[] strings = items;
        for (String s : strings) {
            RadioButton button = new RadioButton(group.surface, s, group);
            button.releaseListener = group.changeListener;
            button.index = group.buttons.size();
            group.layout.addChild(button);
            group.buttons.add(button);
            // The bound model's value must be an Integer. For example, value 2 with items {a, b,
            // c} selects c as it is added.
            if (group.selectionModel != null && ((Integer) group.selectionModel.getValue()).intValue() == button.index) {
                group.selectIndex(button.index);
            }
        }
        // The group is laid out again in its current bounds so the new buttons get positions.
        group.layout(group.left, group.top, group.width, group.height);
    }

    @Override
    public final void onDetach() {
        Iterator iterator = meters.iterator();
        while (iterator.hasNext()) {
            ((RadioGroup) iterator.next()).onDetach();
        }
    }

    protected final void onLayoutChanged() {
        float x = left;
        float y = top;
        float gap = Dimens.gap;
        float cellHeight = Dimens.rowHeight;
        float meterHeight = height - cellHeight;
        // For example, width 300 with three columns and gap 6 gives (300 - 12) / 3 = 96, with
        // columns at x, x+102 and x+204.
        float meterWidth = (width - (gap * (meters.size() - 1))) / meters.size();
        float tmpX = x;
        Iterator iterator = labels.iterator();
        while (iterator.hasNext()) {
            ((BaseWidget) iterator.next()).layout(tmpX, y, meterWidth, cellHeight);
            tmpX += gap + meterWidth;
        }
        y += cellHeight;
        float tmpX2 = x;
        Iterator iterator2 = bars.iterator();
        while (iterator2.hasNext()) {
            ((BorderFrame) iterator2.next()).setSize(tmpX2 - gap, y - gap, (gap * 2) + meterWidth, (gap * 2) + meterHeight);
            tmpX2 += gap + meterWidth;
        }
        float tmpX3 = x;
        Iterator iterator3 = meters.iterator();
        while (iterator3.hasNext()) {
            ((BaseWidget) iterator3.next()).layout(tmpX3, y, meterWidth, meterHeight);
            tmpX3 += gap + meterWidth;
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        Iterator iterator = bars.iterator();
        while (iterator.hasNext()) {
            ((BorderFrame) iterator.next()).drawBorder(canvas);
        }
        Iterator iterator2 = labels.iterator();
        while (iterator2.hasNext()) {
            ((BaseWidget) iterator2.next()).draw(canvas);
        }
        Iterator iterator3 = meters.iterator();
        while (iterator3.hasNext()) {
            ((BaseWidget) iterator3.next()).draw(canvas);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Iterator iterator = labels.iterator();
        while (iterator.hasNext()) {
            ((BaseWidget) iterator.next()).onTouchEvent(event);
        }
        Iterator iterator2 = meters.iterator();
        while (iterator2.hasNext()) {
            ((BaseWidget) iterator2.next()).onTouchEvent(event);
        }
        return false;
    }

    @Override
    public final boolean onDown(float x, float y) { return false; }

    @Override
    public final void onDrag(float dx, float dy) { }

    @Override
    public final void onUp(float x, float y) { }
}
