/*
 * Edits XLR output routing on one surface. On the left, two radio lists are bound to the selected
 * output bank's source and tap settings, next to the bank's delay control. On the right, two
 * dropdowns are bound to the selected primary output channel. Along the bottom, four selectors
 * each cover a block of four XLR outputs. A change to either selection node calls refreshRouting,
 * which rebuilds all of these bindings. The radio lists are sized once from the model passed to
 * the constructor. The model field itself is not set there, so it must be assigned before
 * refreshRouting runs.
 */
package com.pelverix.mixingstationlibrary.surface.routing;

import app.model.BaseNode;
import app.model.ValueListener;
import app.mixer.output.routing.MainOutputBank;
import app.mixer.output.routing.OutputChannel;
import app.track.TrackContainer;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.radio.RadioGroup;
import com.pelverix.mixingstationlibrary.surface.strip2.DelaySurface;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

/**
 * XLR output routing surface
 */
public final class XlrSurface extends SurfaceComponent implements ValueListener {

    /**
     * Sixteen fixed entries, laid out in the leftmost column.
     */
    public final RadioGroup sourceList = new RadioGroup(this.surface, 16);
    private final TextLabel sourceLabel = new TextLabel(this.surface, "Signal Source", 0, 0);
    private final TextLabel tapLabel = new TextLabel(this.surface, "Signal Tap");
    private final BorderFrame sourceBorder = new BorderFrame();
    private final BorderFrame tapBorder = new BorderFrame();
    private final BorderFrame outerBorder = new BorderFrame();
    private final DelaySurface dropdown = new DelaySurface(this.surface);
    private final TextLabel sourceLabelB = new TextLabel(this.surface, "Signal Source", 0, 0);
    private final TextLabel tapLabelB = new TextLabel(this.surface, "Signal Tap");

    public final DropdownSelectorView rightMatrixSelector = new DropdownSelectorView(this.surface);

    private final DropdownSelectorView leftRouteSelector = new DropdownSelectorView(this.surface);
    private final DropdownSelectorView rightRouteSelector = new DropdownSelectorView(this.surface);

    // XLR outputs settings
    private final TextLabel xlrOutputLabel = new TextLabel(this.surface, "XLR Output", 1);
    public final DropdownSelectorView xlrSelectorC = new DropdownSelectorView(this.surface);
    public final DropdownSelectorView xlrSelectorD = new DropdownSelectorView(this.surface);
    public final DropdownSelectorView xlrSelectorE = new DropdownSelectorView(this.surface);
    public final DropdownSelectorView xlrSelectorF = new DropdownSelectorView(this.surface);
    public final TextLabel xlr1To4Label = new TextLabel(this.surface, "XLR 1-4");
    public final TextLabel xlr5To8Label = new TextLabel(this.surface, "XLR 5-8");
    public final TextLabel xlr9To12Label = new TextLabel(this.surface, "XLR 9-12 ");
    public final TextLabel xlr13To16Label = new TextLabel(this.surface, "XLR 13-16");

    public final BaseNode leftSourceSelection = BaseNode.of(0); // Index of the selected output bank
    public final BaseNode rightSourceSelection = BaseNode.of(0); // Index of the selected output channel
    private final RadioGroup sourceListA; // Source list of the selected bank
    private final RadioGroup sourceListB; // Tap list of the selected bank
    public TrackContainer model;

    public XlrSurface(BaseSurface surface, TrackContainer model) {
        super(surface);

        // Uses the constructor argument, not the field. Each radio group is sized to exactly the
        // length of its label array.
        String[] list = model.outputs.getNamesFor(model);
        this.sourceListA = new RadioGroup(surface, list.length);
        this.sourceListA.setLabels(list);

        list = model.outputs.getNames();
        this.sourceListB = new RadioGroup(surface, list.length);
        this.sourceListB.setLabels(list);

        // Both nodes share one listener, so a change to either one refreshes the bank bindings and
        // the channel bindings together.
        this.leftSourceSelection.addListener(this, false);
        this.rightSourceSelection.addListener(this, false);
    }

    @Override
    public void update() {
        clearSelectors();
        this.sourceList.onDetach();

        this.rightMatrixSelector.onDetach();

        this.xlrSelectorC.onDetach();
        this.xlrSelectorD.onDetach();
        this.xlrSelectorE.onDetach();
        this.xlrSelectorF.onDetach();
    }

    private void clearSelectors() {
        // Called before every rebind so that no control stays attached to the previous bank or
        // channel.
        this.sourceListA.onDetach();
        this.sourceListB.onDetach();
        this.dropdown.onDetach();
        this.leftRouteSelector.onDetach();
        this.rightRouteSelector.onDetach();
    }

    /**
     * Both selection values must be valid indexes into options and primary. Old
     * bindings are detached before the new bank and channel are bound.
     */
    public void refreshRouting() {
        clearSelectors();

        // The delay control is offered only when the model's options are not in sync mode.
        boolean supportsDelayControl = !this.model.options.sync;

        // The node value must be a non-null Integer; a null value fails when it is unboxed.
        int bankIndex = (Integer) this.leftSourceSelection.getValue();
        MainOutputBank output = this.model.outputs.options[bankIndex];
        this.sourceListA.bindSelectionModel(output.sourceSetting);
        this.sourceListB.bindSelectionModel(output.positionSetting);

        // Set delay
        this.dropdown.setDelay(output.outputBank, this.model.clips.createLogScale(), supportsDelayControl);

        // Output routing
        int channelIndex = (Integer) this.rightSourceSelection.getValue();
        OutputChannel selectedOutputChannel = this.model.outputs.primary[channelIndex];
        // Source items come from getHintsFor, a different list from the getNamesFor
        // labels used for sourceListA.
        this.leftRouteSelector.setModelAndItems(selectedOutputChannel.sourceSetting, this.model.outputs.getHintsFor(model)); // Source
        this.rightRouteSelector.setModelAndItems(selectedOutputChannel.positionSetting, this.model.outputs.getNames()); // Tap
    }

    @Override
    public void layout() {
        float controlHeight = Dimens.controlHeight;
        float controlWidth = Dimens.controlWidth;
        float labelHeight = Dimens.labelHeight;
        // The small gap between controls and frames (Dimens.spacing, 48 dp on large screens, left
        // the lists no height at 800x480).
        float spacing = Dimens.gap;
        float maxSrcsel = controlWidth * 2.5f;
        // Caps the source list at 2.5 control widths and otherwise gives it whatever is left after
        // four controls and eleven gaps.
        float srcsel = Math.min(maxSrcsel, this.width - controlWidth * 4 - spacing * 11);
        // Splits the leftover width into three equal gaps. With width 1200, controlWidth 100 and
        // gap 8, srcsel is min(250, 712) = 250 and each gap is (1200 - 400 - 250 - 88) / 3 = 154.
        // At width 700, srcsel is 212 and the gaps shrink to 0.
        float gap = (this.width - controlWidth * 4 - srcsel - spacing * 11) / 3;

        // Height of the bottom XLR block: two label rows, one control row and three gaps.
        float h2 = 2 * labelHeight + controlHeight + 3 * spacing;

        // XLR output selectors
        float dx, dy;
        // Centres four columns and their three gaps; with width 1200 the block is 424 wide and
        // starts at 600 - 212 = 388.
        dx = this.width * 0.5f - ((4 * controlWidth) + spacing * 3) * 0.5f;
        // Anchors the block to the bottom edge of the surface.
        dy = this.height - h2;
        this.xlrOutputLabel.layout(dx, dy, controlWidth * 2, labelHeight);
        dy += labelHeight;
        this.xlr1To4Label.layout(dx, dy, controlWidth, labelHeight);
        // Each selector sits one label height below its range label.
        this.xlrSelectorC.layout(dx, dy + labelHeight, controlWidth, controlHeight);

        dx += controlWidth + spacing;
        this.xlr5To8Label.layout(dx, dy, controlWidth, labelHeight);
        this.xlrSelectorD.layout(dx, dy + labelHeight, controlWidth, controlHeight);

        dx += controlWidth + spacing;
        this.xlr9To12Label.layout(dx, dy, controlWidth, labelHeight);
        this.xlrSelectorE.layout(dx, dy + labelHeight, controlWidth, controlHeight);

        dx += controlWidth + spacing;
        this.xlr13To16Label.layout(dx, dy, controlWidth, labelHeight);
        this.xlrSelectorF.layout(dx, dy + labelHeight, controlWidth, controlHeight);

        // Frame around the XLR output selectors
        this.outerBorder.setRect(
                this.xlr1To4Label.left - spacing, this.xlr1To4Label.top - spacing,
                this.xlr13To16Label.left + this.xlr13To16Label.width + spacing, this.xlrSelectorF.top + this.xlrSelectorF.height + spacing
        );


        // The lists run from the top down to just above the XLR block. With height 480,
        // labelHeight 20, controlHeight 40 and gap 8, h2 is 104, so fsrc2h is 480 - 104 - 24 = 352
        // and fsrc3h is 332.
        float fsrc2h = this.height - h2 - 3 * spacing;
        float fsrc3h = fsrc2h - labelHeight;

        this.sourceList.layout(gap, spacing, controlWidth, fsrc2h);

        // Starts the second column one gap after the first list's right edge. With the widths
        // above, that is 154 + 100 + 8 = 262.
        float dx2 = spacing + controlWidth + gap;
        float boxWidth = srcsel;
        this.sourceLabel.layout(dx2, spacing, boxWidth, labelHeight);
        // Both bank lists start below their labels, so they use the shorter fsrc3h height.
        this.sourceListA.layout(dx2, spacing + labelHeight, boxWidth, fsrc3h);
        dx2 += spacing + boxWidth;
        this.tapLabel.layout(dx2, spacing, controlWidth, labelHeight);
        this.sourceListB.layout(dx2, spacing + labelHeight, controlWidth, fsrc3h);

        dx2 += controlWidth + spacing * 2;
        // Laid out with a nominal size of 1 by 1; its real width is read back right after this
        // call.
        this.dropdown.layout(dx2, spacing, 1, 1);

        // Depends on dropdown.width from the call above, and so does the source frame's right edge
        // just below.
        dx2 += gap + this.dropdown.width;
        this.sourceBorder.setRect(
                this.sourceList.left - spacing, this.sourceList.top - spacing,
                this.dropdown.left + this.dropdown.width + spacing, this.sourceList.top + this.sourceList.height + spacing
        );

        this.rightMatrixSelector.layout(dx2, spacing, controlWidth, controlHeight);

        // The right column stacks the matrix selector, a gap, the source label and dropdown, a
        // gap, then the tap label and dropdown.
        this.sourceLabelB.layout(dx2, spacing + controlHeight + spacing, controlWidth, labelHeight);
        this.leftRouteSelector.layout(dx2, spacing + controlHeight + spacing + labelHeight, controlWidth, controlHeight);
        this.tapLabelB.layout(dx2, spacing + controlHeight + spacing + labelHeight + (controlHeight + spacing), controlWidth, labelHeight);
        this.rightRouteSelector.layout(dx2, spacing + controlHeight + spacing + labelHeight + (controlHeight + spacing) + labelHeight, controlWidth, controlHeight);

        // The frame's bottom edge sits one gap below the tap dropdown.
        this.tapBorder.setRect(
                this.rightMatrixSelector.left - spacing, this.rightMatrixSelector.top - spacing,
                this.rightRouteSelector.left + this.rightRouteSelector.width + spacing, spacing + (this.rightRouteSelector.top + this.rightRouteSelector.height)
        );
    }

    @Override
    public void draw(Canvas canvas) {

        // Fills the source area before the lists are drawn, so the lists paint on top of the fill
        // and the frame stroke goes over both.
        canvas.drawRect(this.sourceBorder.outer, ThemePaints.slatePaint);

        this.sourceList.draw(canvas);
        this.sourceListA.draw(canvas);
        this.sourceListB.draw(canvas);

        this.sourceBorder.drawStroke(canvas);
        this.tapBorder.drawBorder(canvas);
        this.outerBorder.drawBorder(canvas);

        this.sourceLabel.draw(canvas);
        this.tapLabel.draw(canvas);

        this.dropdown.draw(canvas);

        this.sourceLabelB.draw(canvas);
        this.tapLabelB.draw(canvas);
        this.rightMatrixSelector.draw(canvas);
        this.leftRouteSelector.draw(canvas);
        this.rightRouteSelector.draw(canvas);

        this.xlrOutputLabel.draw(canvas);
        this.xlrSelectorC.draw(canvas);
        this.xlrSelectorD.draw(canvas);
        this.xlrSelectorE.draw(canvas);
        this.xlrSelectorF.draw(canvas);
        this.xlr1To4Label.draw(canvas);
        this.xlr5To8Label.draw(canvas);
        this.xlr9To12Label.draw(canvas);
        this.xlr13To16Label.draw(canvas);
    }

    @Override
    public boolean onTouch2(MotionEvent event) {
        // Every event goes to each control in turn, and the surface never reports it consumed.
        this.sourceList.onTouchEvent(event);
        this.sourceListA.onTouchEvent(event);
        this.sourceListB.onTouchEvent(event);
        this.dropdown.onTouchEvent(event);
        this.rightMatrixSelector.onTouchEvent(event);

        this.leftRouteSelector.onTouchEvent(event);
        this.rightRouteSelector.onTouchEvent(event);

        this.xlrSelectorC.onTouchEvent(event);
        this.xlrSelectorD.onTouchEvent(event);
        this.xlrSelectorE.onTouchEvent(event);
        this.xlrSelectorF.onTouchEvent(event);

        return false;
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        // Ignores which node changed and its value, and rebuilds every binding from the current
        // values of both nodes.
        refreshRouting();
    }

}
