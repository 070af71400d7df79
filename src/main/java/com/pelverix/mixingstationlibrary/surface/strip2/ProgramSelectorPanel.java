/*
 * Combines an EqualizerGraph, with a BarMeter over its plot area, in the top part and a bordered
 * row of one dropdown and three rotary knobs below it. The panel is the graph's listener, so the
 * graph reports a chosen index of group.bands through onValueChanged. That method detaches the
 * dropdown and knobs, then rebinds them to the chosen unit, binds one knob to mapping.frequency
 * for the index one past the last unit, or hides them otherwise. group, mapping and container must
 * be set before the graph reports a selection. While visible, touch events go to every child, and
 * the panel never claims them.
 */
package com.pelverix.mixingstationlibrary.surface.strip2;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.mixer.node.Mapping;
import app.mixer.node.Group;
import app.track.TrackContainer;
import app.mixer.node.Unit;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.RotaryKnob;
import com.pelverix.mixingstationlibrary.surface.analyzer.BarMeter;
import com.pelverix.mixingstationlibrary.surface.equalizer.EqualizerGraph;

public final class ProgramSelectorPanel extends BaseWidget implements IntValueListener {
    /**
     * The graph's plot offsets and plot size also decide where the meter is placed.
     */
    public final EqualizerGraph graph = new EqualizerGraph(this.surface, false, true, true);
    public final BarMeter meter = new BarMeter(this.surface, false);
    public Group group;
    public Mapping mapping;
    public TrackContainer container;
    private final RotaryKnob knobA;
    private final RotaryKnob knobB;
    private final RotaryKnob knobC;
    /**
     * The border around the dropdown and knob row; its rectangle is set during layout.
     */
    private final BorderFrame frame = new BorderFrame();
    private final DropdownSelectorView selector;

    public ProgramSelectorPanel(final BaseSurface baseSurface) {
        super(baseSurface, true, false);

        this.selector = new DropdownSelectorView(this.surface);
        this.knobA = new RotaryKnob(this.surface);
        this.knobB = new RotaryKnob(this.surface);
        this.knobC = new RotaryKnob(this.surface);

        this.graph.listener = this;
    }

    @Override
    public final void onDetach() {
        this.graph.onDetach();
        this.selector.onDetach();
        this.meter.onDetach();
        this.knobA.onDetach();
        this.knobC.onDetach();
        this.knobB.onDetach();
    }

    @Override
    protected final void onLayoutChanged() {
        final float knobWidth = Dimens.KNOB_WIDTH;
        final float gap = Dimens.gap;
        final float width = Dimens.itemWidth;
        final float itemHeight = Dimens.itemHeight;
        // n is the graph height: panel height minus one knob row and two gaps. With height 400,
        // sectionHeight 80 and gap 5, n is 310 and the knob row starts at top + 315.
        final float n = this.height - Dimens.sectionHeight - 2.0f * gap;
        // Centers the row, which is the dropdown, three knobs and twelve gaps (four before each
        // knob). With width 800, KNOB_WIDTH 60, itemWidth 100 and gap 5, n2 is left + (800 - 180 -
        // 100 - 60) / 2 = left + 230.
        final float n2 = this.left + (this.width - 3.0f * knobWidth - width - 12.0f * gap) * 0.5f;

        // Position dropdown to align vertically with center of knob
        final float selectorTop = this.top + n + gap + (Dimens.sectionHeight - itemHeight) * 0.5f;
        this.selector.layout(n2, selectorTop, width, itemHeight);

        final float knobTop = this.top + n + gap;
        final float knobHeight = Dimens.sectionHeight;
        float knobLeft = n2 + width + 4.0f * gap;
        this.knobA.layout(knobLeft, knobTop, knobWidth, knobHeight);

        knobLeft += knobWidth + 4.0f * gap;
        this.knobB.layout(knobLeft, knobTop, knobWidth, knobHeight);

        knobLeft += knobWidth + 4.0f * gap;
        this.knobC.layout(knobLeft, knobTop, knobWidth, knobHeight);

        // The border extends one gap beyond the dropdown on the left, the last knob on the right,
        // and the knob row above and below.
        this.frame.setRect(this.selector.left - gap, this.knobA.top - gap, this.knobC.left + this.knobC.width + gap, this.knobA.top + this.knobA.height + gap);

        this.graph.layout(this.left, this.top, this.width, n);
        // Reads the graph's offsets and plot size, so it has to follow graph.layout.
        this.meter.layout(this.left + this.graph.offsetX, this.top + this.graph.offsetY, this.graph.plotWidth, this.graph.plotHeight);
    }

    @Override
    public final void draw(final Canvas canvas) {
        if (this.visible) {
            this.frame.drawBorder(canvas);
            this.knobA.draw(canvas);
            this.knobC.draw(canvas);
            this.knobB.draw(canvas);
            this.meter.draw(canvas);
            this.selector.draw(canvas);
            // The graph is drawn last, so it paints over the meter beneath it.
            this.graph.draw(canvas);
        }
    }

    @Override
    public final boolean onDown(final float x, final float y) {
        return false;
    }

    @Override
    public final void onDrag(final float x, final float y) {
    }

    @Override
    public final void onUp(final float x, final float y) {
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        if (this.visible) {
            this.graph.onTouchEvent(motionEvent);
            this.selector.onTouchEvent(motionEvent);
            this.knobA.onTouchEvent(motionEvent);
            this.knobC.onTouchEvent(motionEvent);
            this.knobB.onTouchEvent(motionEvent);
        }
        return false;
    }

    @Override
    public final void onValueChanged(int unitIndex) {
        // Old bindings are dropped before any branch rebinds or hides the controls.
        this.selector.onDetach();
        this.knobA.onDetach();
        this.knobB.onDetach();
        this.knobC.onDetach();

        final int unitsCount = this.group.bands.length;
        // An index equal to the unit count selects the container-level control
        if (unitIndex == -1 || unitIndex >= unitsCount && unitIndex != unitsCount) {
            this.knobA.setVisible(false);
            this.selector.setVisible(false);
            this.knobC.setVisible(false);
            this.knobB.setVisible(false);
        } else if (unitIndex < unitsCount) {
            final Unit unit = this.group.bands[unitIndex];
            // A unit without a type hides the dropdown; otherwise the dropdown is filled with the
            // unit's names and indices.
            if (unit.type == null) {
                this.selector.setVisible(false);
            } else {
                this.selector.setModelItemsAndValues(unit.type, unit.getNames(), unit.getIndices());
            }
            // knobA takes frequency, knobC gain and knobB q, each with its own scale from
            // container.clips.
            this.knobA.bind(unit.frequency, this.container.clips.gridScale);
            this.knobC.bind(unit.gain, this.container.clips.baseScale);
            this.knobB.bind(unit.q, this.container.clips.stepScale);
        } else {
            // Here only knobA is bound, to the mapping's frequency with the axis scale.
            this.knobA.bind(this.mapping.frequency, this.container.clips.axisScale);
            this.selector.setVisible(false);
            this.knobC.setVisible(false);
            this.knobB.setVisible(false);
        }
    }
}
