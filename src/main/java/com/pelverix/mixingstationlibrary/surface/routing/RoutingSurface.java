/*
 * Builds a panel with a P16 channel column and two AES50 output groups. The column has a matrix
 * selector plus source and tap dropdowns. Changing the selection node calls onChange, which runs
 * selectIndex. selectIndex rebinds the source and tap dropdowns to the chosen secondary output
 * channel. The model field is not set by the constructor, so it must be assigned before the
 * selection changes.
 */
package com.pelverix.mixingstationlibrary.surface.routing;

import app.model.BaseNode;
import app.model.ValueListener;
import app.mixer.output.routing.OutputChannel;
import app.track.TrackContainer;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.outputs.OutputGroupPanel;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

/**
 * Routing surface
 */
public final class RoutingSurface extends SurfaceComponent implements ValueListener {

    private final BorderFrame background = new BorderFrame();
    private final TextLabel p16Label = new TextLabel(this.surface, "P16", 1);
    private final TextLabel signalSourceLabel = new TextLabel(this.surface, "Signal Source", 0, 0);
    private final TextLabel signalTapLabel = new TextLabel(this.surface, "Signal Tap", 0, 0);

    public final DropdownSelectorView matrixSelector = new DropdownSelectorView(this.surface);

    private final DropdownSelectorView leftSelector = new DropdownSelectorView(this.surface);
    private final DropdownSelectorView rightSelector = new DropdownSelectorView(this.surface);

    // I/O
    public final OutputGroupPanel aes50A = new OutputGroupPanel(this.surface, "AES50 A", 6);
    public final OutputGroupPanel aes50B = new OutputGroupPanel(this.surface, "AES50 B", 6);

    /**
     * Holds the selected P16 channel index and starts at 0; every change rebinds the two
     * dropdowns.
     */
    public final BaseNode selection = BaseNode.of(0);
    public TrackContainer model;

    public RoutingSurface(BaseSurface surface) {
        super(surface);

        this.selection.addListener(this, false);
    }

    @Override
    public void update() {
        // Releases the channel-specific dropdowns first, then the matrix selector and both output
        // groups.
        clearSelectors();
        matrixSelector.onDetach();
        this.aes50A.onDetach();
        this.aes50B.onDetach();
    }

    private void clearSelectors() {
        this.leftSelector.onDetach();
        this.rightSelector.onDetach();
    }

    /**
     * selectedIndex must be a valid index into secondary (P16); a null Integer fails on unboxing. The
     * old bindings are dropped before the new channel's settings are bound.
     */
    public void selectIndex(Integer selectedIndex) {
        clearSelectors();
        OutputChannel out = this.model.outputs.secondary[selectedIndex];
        // The source list comes from getNamesFor(model) and the tap list from getNames, so the two
        // dropdowns offer different item sets.
        this.leftSelector.setModelAndItems(out.sourceSetting, this.model.outputs.getNamesFor(this.model));
        this.rightSelector.setModelAndItems(out.positionSetting, this.model.outputs.getNames());
    }

    @Override
    public void layout() {
        float spacing = Dimens.spacing;
        float padding = Dimens.padding;
        float labelHeight = Dimens.labelHeight;
        float controlWidth = Dimens.controlWidth;
        float controlHeight = Dimens.controlHeight;

        float sidePanels = padding * 2 + controlWidth;
        // Width left for the selector column and the gaps around it. With width 1000, controlWidth
        // 100 and spacing and padding both 10, this is 1000 - 460 - 120 = 420. That makes
        // ledFrameWidth 70 and sel 140.
        float contentForSelectors = this.width - (controlWidth * 2 + spacing + padding * 2) * 2 - sidePanels;
        float ledFrameWidth = contentForSelectors * (1 / 6f);
        float sel = contentForSelectors * (2 / 6f);
        // The frame's width argument is sidePanels, one controlWidth plus padding on each side.
        // Its height stacks three controls, two labels, two spacings and padding on both sides.
        this.background.setSize(
                sel,
                spacing + labelHeight,
                sidePanels,
                controlHeight * 3 + labelHeight * 2 + spacing * 2 + padding * 2
        );

        // Indents the column by one padding from the frame's left edge at sel.
        float dx = sel + padding;

        this.p16Label.layout(dx, spacing, controlWidth, labelHeight);

        // The first control sits one label height plus spacing below the top padding, leaving room
        // for the P16 label above it.
        float dy = padding + labelHeight + spacing;
        this.matrixSelector.layout(dx, dy, controlWidth, controlHeight);

        dy += spacing + controlHeight;
        this.signalSourceLabel.layout(dx, dy, controlWidth, labelHeight);
        dy += labelHeight;
        this.leftSelector.layout(dx, dy, controlWidth, controlHeight);
        dy += controlHeight + spacing;
        this.signalTapLabel.layout(dx, dy, controlWidth, labelHeight);
        dy += labelHeight;
        this.rightSelector.layout(dx, dy, controlWidth, controlHeight);


        // Skips past the column and then one more sel-wide gap; with the numbers above, dx goes
        // from 150 to 390.
        dx += controlWidth + sel;
        this.aes50A.layout(dx, spacing, 1, 1);

        // Uses aes50A.width as set by its layout call, so aes50A must be laid out before this
        // step.
        dx += this.aes50A.width + ledFrameWidth;
        this.aes50B.layout(dx, spacing, 1, 1);
    }

    @Override
    public void draw(Canvas canvas) {
        this.background.drawBorder(canvas);
        this.p16Label.draw(canvas);

        this.matrixSelector.draw(canvas);

        this.leftSelector.draw(canvas);
        this.rightSelector.draw(canvas);
        this.signalSourceLabel.draw(canvas);
        this.signalTapLabel.draw(canvas);

        this.aes50A.draw(canvas);
        this.aes50B.draw(canvas);
    }

    @Override
    public boolean onTouch2(MotionEvent event) {
        this.matrixSelector.onTouchEvent(event);

        this.leftSelector.onTouchEvent(event);
        this.rightSelector.onTouchEvent(event);

        this.aes50A.onTouchEvent(event);
        this.aes50B.onTouchEvent(event);

        // Every child is offered the event, and the surface never reports it consumed.
        return false;
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        // The selection node must hold an Integer; any other type fails this cast.
        Integer selectedIndex = (Integer) value;
        selectIndex(selectedIndex);
    }

}
