/*
 * Panel for moving one channel to a new position. It lists every insertion point between
 * neighbouring channels in a dropdown bound to selectedIndex, above a Move button. Pressing Move
 * triggers a MoveListener, which closes the panel and starts a MoveTask. That task reads
 * channelIndex and selectedIndex to do the move.
 */
package com.pelverix.mixingstationlibrary.activities.channelmove;

import app.track.TrackContainer;
import app.model.BaseNode;
import app.ui.layout.LinearLayout;
import app.ui.layout.VerticalLayout;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import com.pelverix.mixingstationlibrary.surface.control2.ValueSurface;

public final class MoveChannelPage extends SurfacePanel {
    /**
     * Index into the target list built below: 0 inserts before the first channel, and
     * channel.options.channelCount inserts after the last one.
     */
    final BaseNode selectedIndex = BaseNode.of(0);
    private final TextLabel description = new TextLabel(surface, "Moves a channel to another position."
            + " This will mute all affected channels and"
            + " overwrite ch preset slot 100. Routing will be changed accordingly.", 1, 2);
    private final TextLabel label = new TextLabel(surface, "Move channel between:");
    private final DropdownSelectorView targetSpinner = new DropdownSelectorView(surface);
    private final ValueSurface moveButton = new ValueSurface(surface,
            "Move", 0);
    final TrackContainer channel;
    /**
     * Index into channel.tracks of the channel being moved. MoveTask passes it as the source
     * position.
     */
    final int channelIndex;

    public MoveChannelPage(BaseSurface surface, TrackContainer channel, int channelIndex) {
        super(surface);

        this.channel = channel;
        this.channelIndex = channelIndex;
        setTitle("Move channel " + channel.tracks[channelIndex].toString());

        // There are channelCount + 1 targets, one per gap. With channels A, B and C they are
        // "start [INS] A", "A [INS] B", "B [INS] C" and "C [INS] end".
        String[] targets = new String[channel.options.channelCount + 1];
        for (int i = 0; i < channel.options.channelCount; i++) {
            int prev = i - 1;
            String label = "start";
            // Only the first entry has no channel before it, so it uses "start".
            if (prev >= 0) {
                label = channel.tracks[prev].toString();
            }
            targets[i] = label + " [INS] " + channel.tracks[i].toString();
        }
        // The last gap reads from tracks[channelCount - 1], so channelCount must be at least 1.
        targets[channel.options.channelCount] = channel.tracks[channel.options.channelCount - 1].toString() + " [INS] end";
        // selectedIndex serves as the dropdown's model, and MoveTask later reads its value as the
        // target position.
        this.targetSpinner.setModelAndItems(selectedIndex, targets);

        // The button's press is handled by MoveListener rather than by this panel's own
        // onValueChanged.
        this.moveButton.listener = new MoveListener(this, (byte) 0);
    }

    @Override
    public final float measureWidth(float fullWidth) {
        // The width is fixed at four item widths and ignores the space offered.
        return Dimens.xItemWidth * 4.0F;
    }

    @Override
    public final float measureHeight(float fullHeight) {
        return Dimens.yLineHeight * 3.0F;
    }

    @Override
    public final void layout2(float x, float y, float w, float h) {
        // A fresh vertical layout is built on every layout2 call, so the items are placed again
        // with each layout pass.
        LinearLayout layout = new VerticalLayout(4, Dimens.xMargin);
        layout.alignMode = 1;
        description.setTouchPoint(1.0F, Dimens.yLineHeight);
        layout.addItem(description);
        layout.addItem(label);
        layout.addItem(targetSpinner);
        layout.addItem(moveButton);

        layout.relayout();
        layout.layout(x, y, w, h);
    }

    @Override
    public final void handleTouch(MotionEvent e) {
        // Both controls get every event, with no early stop.
        targetSpinner.onTouchEvent(e);
        moveButton.onTouchEvent(e);
    }

    @Override
    public final void onDetach() {
        // Only the dropdown gets onDetach.
        targetSpinner.onDetach();
    }

    @Override
    public final void draw(Canvas c) {
        // The panel frame is drawn before the four content items.
        super.draw(c);
        description.draw(c);
        label.draw(c);
        targetSpinner.draw(c);
        moveButton.draw(c);
    }
}
