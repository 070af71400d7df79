/*
 * Shows a panel for choosing several tracks and a target. It has a title, a row of six toggles
 * bound to bits of one shared node, a strip panel of per-track boolean nodes, and a centred paste
 * button. setSelection binds the toggles, and layout2 stacks the rows from top to bottom.
 * handleTouch and draw pass events and drawing on to every child. Pressing paste runs
 * SelectionListener, which reads buttons and selected and hands the chosen track indexes to
 * callback.
 */
package com.pelverix.mixingstationlibrary.activities.channelmove.paste;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.model.BaseNode;
import app.graph.leaf.BitFlagNode;
import app.track.TrackContainer;

import com.pelverix.mixingstationlibrary.activities.channelmove.SurfacePanel;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.strip2.ModuleStripPanel;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ValueSurface;

/**
 * Panel for selecting multiple tracks to perform an action
 */
public final class MultiSelectSurface extends SurfacePanel implements IntValueListener {

    private final TrackContainer mixData;
    /**
     * One node per track, shared with pageView so its strip buttons edit them; SelectionListener
     * reads them back as Booleans.
     */
    final BaseNode[] buttons;
    private final TextLabel header;
    private final ToggleSurface[] channelButtons;
    private final ModuleStripPanel pageView;
    private final ValueSurface pasteButton;

    public SelectionCallback callback;
    /**
     * Node whose bits the six toggles edit; SelectionListener reads its value as the Integer
     * target, so setSelection must run before paste is pressed.
     */
    BaseNode selected;

    public MultiSelectSurface(BaseSurface surface, String title, String[] paste, TrackContainer mixData, int index) {
        super(surface);
        this.pasteButton = new ValueSurface(surface, "Paste", 0);
        this.mixData = mixData;

        // Sized from the track count; each entry starts from whether its position equals index, so
        // only that track begins selected.
        this.buttons = new BaseNode[mixData.tracks.length];
        for (int i = 0; i < buttons.length; i++) {
            this.buttons[i] = BaseNode.of(i == index);
        }

        this.header = new TextLabel(surface, title, 1);
        channelButtons = new ToggleSurface[6];
        // paste must hold at least six labels, one per toggle.
        for (int i = 0; i < channelButtons.length; i++) {
            channelButtons[i] = new ToggleSurface(surface, paste[i]);
        }

        this.pageView = new ModuleStripPanel(surface, this.mixData.tracks, this.buttons);

        this.pasteButton.listener = new SelectionListener(this);
    }

    public void setSelection(BaseNode node) {
        selected = node;
        for (int i = 0; i < channelButtons.length; i++) {
            // Toggle i is bound to bit i of node, so the six toggles edit bits 0 to 5 of one
            // value.
            BitFlagNode bitFlagNode = new BitFlagNode(node, i);
            channelButtons[i].attachState(bitFlagNode, true, true);
        }
    }

    @Override
    public void onDetach() {
        for (ToggleSurface button : channelButtons) {
            button.onDetach();
        }
    }

    @Override
    protected void layout2(float x, float y, float width, float height) {
        float y_distance = Dimens.titleHeight;
        float x_distance = Dimens.spacing;
        float pasteButtonWidth = Dimens.buttonWidth * 2;
        // Toggles shrink to fit six across inside the side spacing; e.g. width 600 and spacing 10
        // give (600 - 20) / 6 ≈ 96.7 when that is below Dimens.buttonWidth.
        float buttonWidth = Math.min(Dimens.buttonWidth, (width - (x_distance * 2)) / 6F);
        float toggleButtonSize = Dimens.buttonHeight;
        // The leftover width is split into five gaps between six buttons; in that example (600 -
        // 580) / 5 = 4.
        float toggleDistance = (width - 6 * buttonWidth) / 5F;

        float top = y;
        header.layout(x, y, width, y_distance);
        y += y_distance;
        float startX = x;
        for (ToggleSurface button : channelButtons) {
            button.layout(startX, y, buttonWidth, toggleButtonSize);
            startX += buttonWidth + toggleDistance;
        }
        y += toggleButtonSize;
        y += x_distance;
        float stripY = y;
        // The paste row is pinned to the bottom, one spacing above the edge, and the strip takes
        // the height between the toggles and that row.
        y = top + height - toggleButtonSize - x_distance;
        height = y - stripY;
        pageView.layout(x, stripY, width, height - x_distance);
        pasteButton.layout(
                x + (width * 0.5F) - (pasteButtonWidth * 0.5F), // Center button
                y, pasteButtonWidth, toggleButtonSize);
    }

    @Override
    protected float measureWidth(float parentWidth) {
        return parentWidth * 0.95F;
    }

    @Override
    protected float measureHeight(float parentHeight) {
        return parentHeight * 0.95F;
    }

    @Override
    protected void handleTouch(MotionEvent event) {
        for (ToggleSurface button : channelButtons) {
            button.onTouchEvent(event);
        }
        pasteButton.onTouchEvent(event);
        pageView.onTouchEvent(event);
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        this.pasteButton.draw(c);
        this.header.draw(c);
        this.pageView.draw(c);
        for (ToggleSurface button : channelButtons) {
            button.draw(c);
        }
    }

}
