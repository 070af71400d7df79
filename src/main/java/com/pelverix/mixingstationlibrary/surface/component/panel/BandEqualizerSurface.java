/*
 * Builds a panel with two framed, captioned columns of radio groups plus a dropdown under a
 * "Modes" caption. The constructor fills the top groups with the track's output names and the
 * bottom groups with its output hints. layout walks one x value from left to right across five
 * columns, adding an equal gap after each one. Drawing puts the borders first so the widgets paint
 * over them, and touch goes to all four groups and the dropdown.
 */
package com.pelverix.mixingstationlibrary.surface.component.panel;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.track.TrackContainer;

import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.radio.RadioGroup;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

public final class BandEqualizerSurface extends SurfaceComponent {

    public final RadioGroup leftTopSpinner;
    public final RadioGroup leftBottomSpinner;
    public final RadioGroup rightTopSpinner;
    public final RadioGroup rightBottomSpinner;

    private final BorderFrame backgroundLeft = new BorderFrame();
    private final BorderFrame backgroundRight = new BorderFrame();

    private final TextLabel sourceLeftLabel = new TextLabel(surface, "Source L", 0, 1);
    private final TextLabel sourceRightLabel = new TextLabel(surface, "Source R", 0, 1);
    private final TextLabel modesLabel = new TextLabel(surface, "Modes", 0, 1);

    public final DropdownSelectorView levelMeter = new DropdownSelectorView(this.surface);

    public BandEqualizerSurface(BaseSurface surface, TrackContainer track) {
        super(surface);
        // Each group is sized to its label array, so both top groups share these names and both
        // bottom groups share the hints from the next call.
        String[] sourceLabels = track.outputs.getNamesFor(track);
        this.leftTopSpinner = new RadioGroup(surface, sourceLabels.length);
        this.leftTopSpinner.setLabels(sourceLabels);
        String[] outputLabels = track.outputs.getHints();
        this.leftBottomSpinner = new RadioGroup(surface, outputLabels.length);
        this.leftBottomSpinner.setLabels(outputLabels);

        this.rightTopSpinner = new RadioGroup(surface, sourceLabels.length);
        this.rightTopSpinner.setLabels(sourceLabels);
        this.rightBottomSpinner = new RadioGroup(surface, outputLabels.length);
        this.rightBottomSpinner.setLabels(outputLabels);
    }

    /**
     * Only the four groups and the dropdown are detached here; the labels and frames have no
     * detach step.
     */
    @Override
    public final void update() {
        this.leftBottomSpinner.onDetach();
        this.leftTopSpinner.onDetach();
        this.rightBottomSpinner.onDetach();
        this.rightTopSpinner.onDetach();
        this.levelMeter.onDetach();
    }

    @Override
    public final void layout() {
        float padding = Dimens.padding;
        float buttonWidth = Dimens.buttonWidth;
        float smallButtonWidth = buttonWidth * 2;
        float metrsHeight = Dimens.buttonHeight;
        float sourceLabHeight = Dimens.labelHeight;

        // Remaining horizontal space, split into seven gaps
        float availWidth = this.width - (smallButtonWidth * 2f + smallButtonWidth + padding * 7f + buttonWidth);
        // Worked example with buttonWidth 60, padding 5 and width 800: small is 120, reserved is
        // 3*120+35+60 = 455, so spaceW = 345/7 ≈ 49.3.
        float spaceW = availWidth / 7f;

        // Every radio group uses this height; with height 300, padding 5 and labelHeight 20 it is
        // 300-15-20 = 265.
        float spaceH = (this.height - padding * 3f - sourceLabHeight);

        // Columns start at a fixed 7 rather than at padding, and each later column adds the
        // previous widget's width plus one gap.
        float x = 7f;
        // The caption and frame width cover the top group, one gap and one buttonWidth.
        float width = smallButtonWidth + buttonWidth + spaceW;
        this.sourceLeftLabel.layout(x, padding, width, sourceLabHeight);
        // The y value reduces to sourceLabHeight, and the frame is 2*padding wider and taller than
        // the content it surrounds.
        this.backgroundLeft.setSize(x - padding, sourceLabHeight + padding - padding, padding * 2f + width, padding * 2f + spaceH);

        this.leftTopSpinner.layout(x, sourceLabHeight + padding, smallButtonWidth, spaceH);

        x += smallButtonWidth + spaceW;
        // The bottom group sits beside the top group at the same y, one gap to the right.
        this.leftBottomSpinner.layout(x, sourceLabHeight + padding, buttonWidth, spaceH);

        x += buttonWidth + spaceW;
        // Continuing the example: x = 7+120+49.3+60+49.3 ≈ 285.6.
        this.sourceRightLabel.layout(x, padding, width, sourceLabHeight);
        this.backgroundRight.setSize(x - padding, sourceLabHeight + padding - padding, width + padding * 2f, padding * 2f + spaceH);
        this.rightTopSpinner.layout(x, sourceLabHeight + padding, smallButtonWidth, spaceH);

        x += smallButtonWidth + spaceW;
        this.rightBottomSpinner.layout(x, sourceLabHeight + padding, buttonWidth, spaceH);

        x += buttonWidth + spaceW;
        // The last column has buttonWidth, and its dropdown is only buttonHeight tall rather than
        // spaceH.
        this.modesLabel.layout(x, padding, buttonWidth, sourceLabHeight);
        this.levelMeter.layout(x, sourceLabHeight + padding, buttonWidth, metrsHeight);
    }

    @Override
    public final void draw(Canvas c) {
        // Borders are drawn first so the labels and groups drawn after them sit on top.
        this.backgroundLeft.drawBorder(c);
        this.backgroundRight.drawBorder(c);

        this.sourceLeftLabel.draw(c);
        this.sourceRightLabel.draw(c);

        this.leftTopSpinner.draw(c);
        this.rightTopSpinner.draw(c);

        this.leftBottomSpinner.draw(c);
        this.rightBottomSpinner.draw(c);

        this.modesLabel.draw(c);
        this.levelMeter.draw(c);
    }

    @Override
    public final boolean onTouch2(MotionEvent event) {

        // Every widget receives the event whether or not an earlier one used it, and the method
        // returns false.
        this.leftTopSpinner.onTouchEvent(event);
        this.rightTopSpinner.onTouchEvent(event);
        this.leftBottomSpinner.onTouchEvent(event);
        this.rightBottomSpinner.onTouchEvent(event);
        this.levelMeter.onTouchEvent(event);
        return false;
    }
}
