/*
 * Builds a scrollable panel with one row for each pair of slots in the track's gate: a range
 * label, a dropdown that picks a tap point, and an Apply button. Each dropdown writes into its own
 * BaseNode in taps. An Apply button's TapListener later reads that node on a worker thread and
 * sets it on the first slot of the pair. Rows are laid out as three columns, and touches reach the
 * dropdowns and buttons through the scroll layout.
 */
package com.pelverix.mixingstationlibrary.data.factory.mixer.batch;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.model.BaseNode;
import app.track.TrackContainer;
import app.track.slot.Track;
import com.pelverix.mixingstationlibrary.activities.channelmove.SurfacePanel;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.TouchListener;
import com.pelverix.mixingstationlibrary.surface.scroll.VerticalScrollSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import com.pelverix.mixingstationlibrary.surface.control2.ValueSurface;

public final class BatchSurface extends SurfacePanel implements TouchListener {
    /**
     * Package-visible, like state and taps, so the batch helpers in this package can reach them;
     * SendTapTask reads state.gate.slots and taps.
     */
    final TrackContainer config;
    final Track state;
    private final VerticalScrollSurface layout = new VerticalScrollSurface(surface);
    private final TextLabel[] pages;
    /**
     * Index i lines up with pages, knobs and applyButtons, so row i's label, dropdown, node and
     * button all share that index.
     */
    final BaseNode[] taps;
    private final DropdownSelectorView[] knobs;
    private final ValueSurface[] applyButtons;

    public BatchSurface(BaseSurface surface, Track state, TrackContainer config) {
        super(surface);
        this.config = config;
        this.state = state;
        // Registers this panel as the scroll layout's pointer handler; onTouch below is the
        // TouchListener method this class provides.
        this.layout.pointerHandler = this;
        this.setTitle("Global " + state.gate.flags.text + " config");

        // Integer division gives one row per slot pair: 8 slots give 4 rows, and 5 slots give 2
        // rows, so the last odd slot gets no row.
        this.pages = new TextLabel[state.gate.slots.length / 2];
        this.taps = new BaseNode[this.pages.length];
        this.knobs = new DropdownSelectorView[this.pages.length];
        this.applyButtons = new ValueSurface[this.pages.length];

        // Dropdown choices come from the first send's target track (its tap points) and are shared by
        // every row; a track without sends throws here.
        Track channel = config.tracks[state.gate.slots[0].index];
        // Each row gets its own node created with 0, so the dropdown selections stay independent
        // from row to row.
        for (int i = 0; i < this.taps.length; i++) {
            this.taps[i] = BaseNode.of(0);
        }

        for (int i = 0; i < this.pages.length; i++) {
            // Labels count from 1, so with i = 1 the text is the flag text followed by " 3-4".
            TextLabel page = new TextLabel(surface, state.gate.flags.text + " " + (2 * i + 1) + "-" + (2 * i + 2));
            this.layout.addChild(page);
            this.pages[i] = page;
        }

        String[] labels = config.labelsOf(channel);
        for (int i = 0; i < this.knobs.length; i++){
            DropdownSelectorView dropdownSelectorView = new DropdownSelectorView(surface);
            dropdownSelectorView.setModelAndItems(this.taps[i], labels);
            this.layout.addChild(dropdownSelectorView);
            this.knobs[i] = dropdownSelectorView;
        }

        for (int i = 0; i < this.applyButtons.length; i++) {
            // The row index i goes both into the button and into its TapListener, tying the button
            // to row i's tap node and slot pair.
            ValueSurface valueButton = new ValueSurface(surface, "Apply", i);
            valueButton.listener = new TapListener(this, i);
            this.layout.addChild(valueButton);
            this.applyButtons[i] = valueButton;
        }
    }

    @Override
    public final void layout2(float x, float y, float width, float height) {
        // Three columns at x, x + (w + s) and x + 2(w + s), with rows stepping down by h + s; for
        // example w = 100 and s = 10 put the columns at x, x + 110 and x + 220.
        float defW = Dimens.controlWidth;
        float defH = Dimens.controlHeight;
        float space = Dimens.spacing;

        float y1 = y;
        float x1 = x;
        //Labels
        for (TextLabel pages : this.pages) {
            pages.layout(x1, y1, defW, defH);
            y1 += defH + space;
        }

        //Knobs
        x1 = x + (defW + space);
        y1 = y;
        for (DropdownSelectorView knob : this.knobs) {
            knob.layout(x1, y1, defW, defH);
            y1 += defH + space;
        }

        //Apply buttons
        x1 = x + (defW + space) + (defW + space);
        y1 = y;
        for (ValueSurface applyButton : this.applyButtons) {
            applyButton.layout(x1, y1, defW, defH);
            y1 += defH + space;
        }

        this.layout.layout(x, y, width, height);
    }

    @Override
    public final float measureWidth(float availableWidth) {
        // Ignores availableWidth and returns three columns plus two gaps; with w = 100 and s = 10
        // this is 320, which is exactly where the Apply column ends.
        float defW = Dimens.controlWidth;
        float space = Dimens.spacing;
        return defW * 3 + space * 2;
    }

    @Override
    public final void onDetach() {

    }

    @Override
    public final void handleTouch(MotionEvent event) {
        // Raw events go to the scroll layout first rather than straight to the rows.
        this.layout.onTouchEvent(event);
    }

    @Override
    public final void onTouch(MotionEvent event) {
        // Every event goes to every dropdown and Apply button; the labels never receive touches.
        for (DropdownSelectorView knob : this.knobs) {
            knob.onTouchEvent(event);
        }
        for (ValueSurface applyButton : this.applyButtons) {
            applyButton.onTouchEvent(event);
        }
    }

    @Override
    public final void draw(Canvas c) {
        // The base panel is drawn first, so the rows drawn by the scroll layout end up on top of
        // it.
        super.draw(c);
        this.layout.draw(c);
    }
}
