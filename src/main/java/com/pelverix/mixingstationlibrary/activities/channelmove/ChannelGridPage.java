/*
 * Shows one selectable strip per route of a RouteList in a grid that is four columns wide, for
 * picking a channel. Each strip is bound to a node holding its index, and every strip reports to
 * one shared ChannelSelectListener. That listener writes the picked value into the public
 * selection node, if one is set, and then closes the panel. Touches go to the strips in order
 * until one consumes the event, and the strips are drawn over the frame from the base panel.
 */
package com.pelverix.mixingstationlibrary.activities.channelmove;

import app.track.RouteList;
import app.track.TrackRoute;
import app.model.BaseNode;
import app.ui.layout.FlowLayout;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.control2.ChannelSurface;

public final class ChannelGridPage extends SurfacePanel {
    private FlowLayout grid = new FlowLayout();
    private ChannelSurface[] strips;
    public BaseNode selection;
    /**
     * This one listener instance is shared by all strips and holds this page, so it can reach
     * selection and notifyListener.
     */
    private final ChannelSelectListener selectionListener = new ChannelSelectListener(this, (byte) 0);

    public ChannelGridPage(BaseSurface surface, RouteList routes) {
        super(surface);

        strips = new ChannelSurface[routes.routes.length];
        for (int i = 0; i < strips.length; i++) {
            TrackRoute track = routes.routes[i];
            ChannelSurface widget = new ChannelSurface(surface, track.name, i);
            // Each strip's node starts at its own index i, so strip i stands for route i.
            widget.bind(BaseNode.of(i), routes);
            widget.listener = selectionListener;

            this.grid.addItem(widget);
            strips[i] = widget;
        }
    }

    @Override
    public final float measureWidth(float fullWidth) {
        // Four item widths plus the three gaps between them.
        return 4 * Dimens.xItemWidth + Dimens.xMargin * 3;
    }

    @Override
    public final float measureHeight(float fullHeight) {
        // This is integer division, so 8 strips give 2 rows and a height of 2 * yLineHeight + 1 *
        // xMargin.
        int rows = (int) (strips.length / 4);
        return rows * Dimens.yLineHeight + (rows - 1) * Dimens.xMargin;
    }

    @Override
    public final void layout2(float x, float y, float w, float h) {
        this.grid.configure(Dimens.xItemWidth, Dimens.yLineHeight, Dimens.xMargin);
        this.grid.layout(x, y, w);
    }

    @Override
    public final void handleTouch(MotionEvent e) {
        // The loop stops at the first strip that consumes the event, so two overlapping strips
        // cannot both react.
        for (ChannelSurface wdg : this.strips) {
            if (wdg.onTouchEvent(e)) {
                break;
            }
        }
    }

    @Override
    public final void onDetach() {
    }

    @Override
    public final void draw(Canvas c) {
        // The base frame, title and divider are drawn first, so the strips paint on top of them.
        super.draw(c);
        for (ChannelSurface wdg : this.strips) {
            wdg.draw(c);
        }
    }
}
