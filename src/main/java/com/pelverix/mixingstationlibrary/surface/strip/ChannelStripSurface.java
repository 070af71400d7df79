/*
 * Lays out one strip of six child widgets under the shared ControlLayoutSurface chrome, whose menu
 * items come from the activity's serviceHolder, which also builds sourceSelector. sourceSelector
 * and busSelector take a fixed width at the two ends, and the four others share the space between
 * in 20/40/20/20 proportions. update, draw and touch handling each pass through to all six
 * children, and touches are always reported as consumed.
 */
package com.pelverix.mixingstationlibrary.surface.strip;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.track.TrackContainer;

import com.pelverix.mixingstationlibrary.activities.SurfaceActivity;
import com.pelverix.mixingstationlibrary.data.ActionState;
import com.pelverix.mixingstationlibrary.data.ui.SurfaceFactory;
import com.pelverix.mixingstationlibrary.data.channel.base.LatchSurface;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.component.layout.ControlLayoutSurface;
import com.pelverix.mixingstationlibrary.surface.strip2.AuxStripSurface;
import com.pelverix.mixingstationlibrary.surface.strip2.DynamicsSurface;
import com.pelverix.mixingstationlibrary.surface.strip2.EqSurface;
import com.pelverix.mixingstationlibrary.surface.strip2.ScrollBarSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;

public final class ChannelStripSurface extends ControlLayoutSurface {

    /**
     * Fully qualified because the strip2 class shares this class's simple name.
     */
    public final com.pelverix.mixingstationlibrary.surface.strip2.ChannelStripSurface sendWidget;

    public final LatchSurface sourceSelector;
    public final AuxStripSurface panWidget;
    public final ScrollBarSurface faderPanel;
    public final DynamicsSurface busSelector;
    public final EqSurface muteWidget;

    public ChannelStripSurface(BaseSurface surface, SurfaceActivity activity, IntValueListener sourceListener, ActionState actionState, TrackContainer mixer) {
        super(surface, activity, activity.serviceHolder.createMenuItems());
        SurfaceFactory factory = activity.serviceHolder;
        this.sourceSelector = factory.createLatchSurface(surface, sourceListener);
        this.panWidget = new AuxStripSurface(surface, sourceListener, mixer, factory);
        this.sendWidget = new com.pelverix.mixingstationlibrary.surface.strip2.ChannelStripSurface(surface, sourceListener, mixer, factory);
        this.faderPanel = new ScrollBarSurface(surface, sourceListener);
        this.busSelector = new DynamicsSurface(surface, mixer, actionState);

        this.muteWidget = new EqSurface(surface, sourceListener);
    }

    @Override
    protected void layoutControls(float top, float width, float height) {

        float pad = Dimens.padding;

        float width2 = Dimens.buttonWidth + 4 * Dimens.spacing;

        float x = 0;

        this.sourceSelector.layout(x, top, width2, height);
        x += width2 + pad;

        // busSelector is laid out before the remaining width is computed, since that subtraction
        // reads the widths set by both end layouts.
        this.busSelector.layout(width - width2, top, width2, height);

        // Space left between the selectors
        width = width - this.busSelector.width - this.sourceSelector.width - pad;

        // The four fractions sum to 1, and each widget is shortened by pad so a gap follows it.
        // With width 1000, width2 100 and pad 10, the middle space is 790: widgets at x 110, 268,
        // 584 and 742 with widths 148, 306, 148 and 148, the last ending at 890, 10 before
        // busSelector at 900.
        this.panWidget.layout(x, top, width * 0.2f - pad, height);
        x += width * 0.2f;

        this.muteWidget.layout(x, top, width * 0.4f - pad, height);
        x += width * 0.4f;

        this.sendWidget.layout(x, top, width * 0.2f - pad, height);
        x += width * 0.2f;

        this.faderPanel.layout(x, top, width * 0.2f - pad, height);

    }

    @Override
    public void update() {
        this.sourceSelector.onDetach();
        this.panWidget.onDetach();
        this.sendWidget.onDetach();
        this.faderPanel.onDetach();
        this.busSelector.onDetach();
        this.muteWidget.onDetach();
    }

    @Override
    public void draw(Canvas canvas) {
        // The base chrome is drawn first so the children paint over it.
        super.draw(canvas);
        this.sendWidget.draw(canvas);
        this.panWidget.draw(canvas);
        this.sourceSelector.draw(canvas);
        this.muteWidget.draw(canvas);
        this.faderPanel.draw(canvas);
        this.busSelector.draw(canvas);
    }

    @Override
    public boolean onTouch2(MotionEvent e) {
        // The base class sees each event first; its result is ignored and true is returned
        // regardless.
        super.onTouch2(e);
        this.sourceSelector.onTouchEvent(e);
        this.panWidget.onTouchEvent(e);
        this.sendWidget.onTouchEvent(e);
        this.faderPanel.onTouchEvent(e);
        this.busSelector.onTouchEvent(e);
        this.muteWidget.onTouchEvent(e);
        return true;
    }
}
