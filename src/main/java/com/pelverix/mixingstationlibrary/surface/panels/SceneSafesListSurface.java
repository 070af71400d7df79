/*
 * Shows a header and a paged list of ten scene rows. The constructor adds a column-title section
 * and ten FlagsSurface rows that share the two listeners. updateRows rebinds those same rows to
 * scene slots pageNr*10 through pageNr*10+9, and it first calls update so that the header and list
 * get onDetach before new listeners are added. layout stacks the header above the list across the
 * full panel.
 */
package com.pelverix.mixingstationlibrary.surface.panels;

import app.show.control.Show;
import app.ui.layout.LinearLayout;
import app.ui.layout.VerticalLayout;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.base.list.GroupSurface;
import com.pelverix.mixingstationlibrary.surface.base.list.SectionedSurface;
import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.routing2.FlagsSurface;
import com.pelverix.mixingstationlibrary.surface.routing2.ValueDisplaySurface;

public final class SceneSafesListSurface extends SurfaceComponent {

    private final ValueDisplaySurface header;
    private final SectionedSurface rowList;
    /**
     * Rows per page, which is also the stride between pages in updateRows.
     */
    private final int rowCount;

    public SceneSafesListSurface(BaseSurface surface, IntValueListener listener, IndexListener listener2) {
        super(surface);
        this.header = new ValueDisplaySurface(this.surface);
        this.rowCount = 10;
        this.rowList = new SectionedSurface(surface);
        // Column titles with width fractions that sum to 1.0 (0.1 + 0.2 + 0.4 + 0.3).
        this.rowList.addSection(new String[]{"Nr", "Name", "Description", "Scene Safes"},
                new float[]{0.1f, 0.2f, 0.4f, 0.3f});
        // The rows are created once here and reused for every page.
        for (int i = 0; i < this.rowCount; i++) {
            GroupSurface row = new FlagsSurface(surface, i);
            row.listener = listener;
            row.secondaryListener = listener2;
            this.rowList.addSection(row);
        }
    }

    /**
     * Requires level.scenes.sceneSlots to hold at least (pageNr + 1) * 10 entries and pageNr to be
     * non-negative, or the array read throws ArrayIndexOutOfBoundsException.
     */
    public final void updateRows(Show level, int pageNr) {
        update();

        this.header.setSources(level.scenes.selection, level.scenes);
        // Example: pageNr 2 gives index 20, so rows k 0 to 9 show slots 20 to 29.
        int index = pageNr * this.rowCount;
        for (int i = index, k = 0; i < (index + this.rowCount); i++, k++) {
            FlagsSurface row = (FlagsSurface) this.rowList.getSection(k);
            row.enabledValue = level;
            row.groupId = i;
            row.flagsValue = level.scenes.sceneSlots[i];
            // The row label shows the absolute slot number i, not the row position k.
            row.header.setText(String.valueOf(i));
            row.flagsValue.safes.addListener(row, true);
            // The position is only tracked by these rows in control mode 1
            int mode = (Integer) level.controlMode.getValue();
            if (mode == 1) {
                level.position.addListener(row, true);
            }
            row.getText();
            // Binds the row's name and description labels to the current slot's name and notes.
            row.nameLabel.bind(row.flagsValue.name);
            row.descLabel.bind(row.flagsValue.notes);
        }
    }

    @Override
    public void update() {
        this.header.onDetach();
        this.rowList.onDetach();
    }

    @Override
    public void layout() {
        // A new layout is built on each call so that the item sizes follow the current width and
        // height.
        LinearLayout layout = new VerticalLayout(2,
                Dimens.padding);
        layout.alignMode = 1;

        layout.addItem(this.header);
        this.rowList.setTouchPoint(-1f, -1f);
        layout.addItem(this.rowList);
        layout.relayout();
        layout.layout(0, 0, this.width, this.height);
    }

    @Override
    public void draw(Canvas canvas) {
        this.header.draw(canvas);
        this.rowList.draw(canvas);
    }

    @Override
    public boolean onTouch2(MotionEvent event) {
        // The list gets the event before the header; the result is always false.
        this.rowList.onTouchEvent(event);
        this.header.onTouchEvent(event);
        return false;
    }
}
