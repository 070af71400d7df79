/*
 * Shows a header and a paged list of ten cue rows, with columns for number, name, scene, snippet
 * and skip. The constructor builds ten RoutingPageSurface rows once, and updateRows points them at
 * cue slots pageNr*10 through pageNr*10+9. It calls update first so that the list and header get
 * onDetach, then registers each row on its slot's fields. Unlike the scene safes list, touch
 * reaches only the row list.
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
import com.pelverix.mixingstationlibrary.surface.routing2.RoutingPageSurface;
import com.pelverix.mixingstationlibrary.surface.routing2.ValueDisplaySurface;

public final class SnippetListSurface extends SurfaceComponent {

    private final ValueDisplaySurface header;
    private final SectionedSurface rowList;
    private final int rowCount;

    public SnippetListSurface(BaseSurface surface, IntValueListener listener, IndexListener listener2) {
        super(surface);
        this.header = new ValueDisplaySurface(this.surface);
        this.rowCount = 10;
        this.rowList = new SectionedSurface(surface);
        this.rowList.addSection(new String[]{"Nr", "Name", "Scene", "Snippet", "Skip"},
                new float[]{0.15f, 0.2f, 0.3f, 0.3f, 0.05f});
        for (int i = 0; i < this.rowCount; i++) {
            GroupSurface row = new RoutingPageSurface(surface, i);
            row.listener = listener;
            row.secondaryListener = listener2;
            this.rowList.addSection(row);
        }
    }

    /**
     * Requires level.cues.cueSlots to hold at least (pageNr + 1) * 10 entries and pageNr to be
     * non-negative, or indexing cueSlots throws.
     */
    public final void updateRows(Show level, int pageNr) {
        update();

        this.header.setSources(level.cues.selection, level.cues);
        // Example: pageNr 0 covers slots 0 to 9, and pageNr 3 covers slots 30 to 39.
        int index = pageNr * this.rowCount;
        for (int i = index, k = 0; i < (index + this.rowCount); i++, k++) {
            RoutingPageSurface row = (RoutingPageSurface) this.rowList.getSection(k);
            row.groupId = i;
            row.modeValue = level.cues.cueSlots[i];
            row.levelValue = level;
            // The row registers on the slot's name, scene and bit values so that its own listener
            // methods receive their changes.
            row.modeValue.name.addListener(row, true);
            row.modeValue.scene.addListener(row, true);
            row.modeValue.bit.addListener(row, true);
            // The position is only tracked by these rows in control mode 0
            int mode = (Integer) level.controlMode.getValue();
            // Mode 0 here, while SceneSafesListSurface tracks the position in mode 1; the cast
            // needs an Integer value.
            if (mode == 0) {
                level.position.addListener(row, true);
            }
            row.getText();
            // The number field is registered after getText, unlike the other slot fields.
            row.modeValue.number.addListener(row, true);
            // The skip value goes to the row's toggleListener rather than to the row itself.
            row.modeValue.skip.addListener(row.toggleListener, true);
        }
    }

    @Override
    public void update() {
        // Detaches the rows before the header, the reverse of the order in SceneSafesListSurface.
        this.rowList.onDetach();
        this.header.onDetach();
    }

    @Override
    public void layout() {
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
        // The header gets no touch events in this panel, and the method always returns false.
        this.rowList.onTouchEvent(event);
        return false;
    }
}
