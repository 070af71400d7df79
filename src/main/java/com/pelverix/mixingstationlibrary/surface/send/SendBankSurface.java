/*
 * Builds one toggle per send bus of the mix controller, each on while the controller's bus node
 * equals its index, and places them in a scroll panel that runs vertically for layout 2 and
 * horizontally for any other value. Layout puts the toggles in one row or column and sizes the
 * scroll panel around them. Touches reach the scroll panel first; toggles get them, in content
 * coordinates, only while it is not dragging.
 */
package com.pelverix.mixingstationlibrary.surface.send;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.graph.leaf.EqualsNode;
import app.core.mixer.data.model.track.bus.MixController;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.scroll.HorizontalScrollSurface;
import com.pelverix.mixingstationlibrary.surface.scroll.ScrollSurface;
import com.pelverix.mixingstationlibrary.surface.scroll.VerticalScrollSurface;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;

/**
 * Scrollable surface which holds one toggle per send bus
 */
public final class SendBankSurface extends BaseWidget
{
    /**
     * Indexed by send bus; each toggle's index field equals its position here.
     */
    public final ToggleSurface[] sendFaders;

    private final ScrollSurface layoutPanel;
    private final int layout;

    public SendBankSurface(BaseSurface surface, MixService service, int layout)
    {
        super(surface, true, false);

        this.layout = layout;

        MixController busModel = service.mixController;

        // Layout 2 means vertical; every other value gives the horizontal form, here and in
        // onLayoutChanged.
        if (layout == 2)
            this.layoutPanel = new VerticalScrollSurface(surface);
        else this.layoutPanel = new HorizontalScrollSurface(surface);

        this.sendFaders = new ToggleSurface[busModel.sendCount()];
        for (int i = 0; i < this.sendFaders.length; i++)
        {
            ToggleSurface sendFader = new ToggleSurface(surface, busModel.getBusAt(i).getLabel());
            sendFader.index = i;
            // The toggle reflects busNode == i; with the node at 2, only the third toggle is on.
            sendFader.attachState(new EqualsNode(busModel.busNode, i), true, true);
            // The toggles are children of the scroll panel, and drawing and detaching are
            // delegated only to the panel.
            this.layoutPanel.addChild(sendFader);
            this.sendFaders[i] = sendFader;
        }
    }

    @Override public void onDetach()
    {
        this.layoutPanel.onDetach();
    }

    @Override protected final void onLayoutChanged()
    {
        float x = this.left;
        float y = this.top;

        float w = Dimens.controlWidth;
        float h = Dimens.controlHeight;
        float gap = Dimens.gap;

        if (layout == 2)
        {
            // Toggles stack downward by h + gap each; the panel is then given the full height
            // minus one gap.
            for (ToggleSurface sendFader : sendFaders)
            {
                sendFader.layout(x, y, w, h);
                y += h + gap;
            }

            this.layoutPanel.layout(x, gap, w, this.height - gap);
        } else
        {
            // Toggles run left to right by w + gap each; the panel spans the full width but only
            // one control tall.
            for (ToggleSurface sendFader : sendFaders)
            {
                sendFader.layout(x, top, w, h);
                x += w + gap;
            }

            this.layoutPanel.layout(left, top, width, h);
        }
    }

    @Override public final void draw(Canvas canvas)
    {
        this.layoutPanel.draw(canvas);
    }

    @Override public final boolean onTouchEvent(MotionEvent e)
    {
        this.layoutPanel.onTouchEvent(e);
        // The same event object is shifted into content coordinates and back, so toggles see
        // scrolled positions and later handlers get the original ones.
        if (!layoutPanel.dragging)
        {
            this.layoutPanel.toContentCoords(e);
            for (ToggleSurface sendFader : sendFaders)
            {
                sendFader.onTouchEvent(e);
            }
            this.layoutPanel.toScreenCoords(e);
        } else
        {
            // Cancel all widget touches when scrolling
            for (ToggleSurface sendFader : sendFaders)
            {
                sendFader.touchHandler.cancel();
            }
        }

        // Returns false whatever the children did.
        return false;
    }

    @Override public final boolean onDown(float x, float y)
    {
        return false;
    }

    @Override public final void onDrag(float x, float y)
    {

    }

    @Override public final void onUp(float x, float y)
    {

    }
}
