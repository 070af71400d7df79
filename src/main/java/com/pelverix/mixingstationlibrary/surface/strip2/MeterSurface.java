/*
 * Shows 32 slider bars and a bar meter inside a horizontal scroll container. setMeterValues binds
 * each bar to the matching node of a parameter source and labels it, and binds the bar meter to
 * the track container with the averaging setting. Touches are converted to content coordinates for
 * the bars and go to the scroller only when no bar handles them.
 */
package com.pelverix.mixingstationlibrary.surface.strip2;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.analyzer.BarMeter;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.scroll.HorizontalScrollSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.SliderBarWidget;

import app.mixer.node.ParamSource;
import app.scale.Scale;
import app.settings.AppSettings;
import app.track.TrackContainer;

/**
 * Displays a scrollable row of level meters
 */
public final class MeterSurface extends BaseWidget {

    private final BarMeter levelBar;
    /**
     * Fixed at 32, and setMeterValues reads nodes[i] and names[i] for each index, so the source
     * must supply at least 32 of each.
     */
    private final SliderBarWidget[] meters = new SliderBarWidget[32];
    private final HorizontalScrollSurface meterPanel;

    public MeterSurface(BaseSurface baseSurface) {
        super(baseSurface, true, false);
        levelBar = new BarMeter(baseSurface, false);
        meterPanel = new HorizontalScrollSurface(baseSurface);

        // Create all meter surfaces
        for (int i = 0; i < meters.length; i++) {
            SliderBarWidget w = new SliderBarWidget(baseSurface);
            meters[i] = w;
            meterPanel.addChild(w);
        }
        // The bar meter is added after the bars, so it is the last child of the scroller.
        meterPanel.addChild(levelBar);
    }

    public void setMeterValues(ParamSource node, TrackContainer state, AppSettings settings) {
        levelBar.bind(state);
        levelBar.setBandSlot(settings.rtaAveraging);
        Scale scale = state.clips.baseScale;
        String[] names = node.getNames();

        for (int i = 0; i < meters.length; i++) {
            SliderBarWidget w = meters[i];
            w.bind(node.nodes[i], scale);
            w.setLabel(names[i]);
        }
        this.visible = true;
    }

    @Override
    public void onDetach() {
        levelBar.onDetach();
        meterPanel.onDetach();
    }

    @Override
    protected void onLayoutChanged() {
        // Bars are placed side by side, each meterWidth wide. The bar meter spans 30 bar widths
        // (32 minus 2): with meterWidth 20 the content is 640 wide and the bar meter 600.
        float width = Dimens.meterWidth;
        float x = left;
        for (SliderBarWidget w : meters) {
            w.layout(x, top, width, height);
            x += width;
        }
        levelBar.layout(left, top, x - left - 2 * width, height);

        // The scroller takes the widget's own size, so content wider than that scrolls.
        meterPanel.layout(left, top, this.width, this.height);
    }

    @Override
    public void draw(Canvas canvas) {
        if (visible) {
            meterPanel.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!visible) {
            return false;
        }
        if (!super.onTouchEvent(event)) {
            return false;
        }
        // The bars are laid out in content space, so the event is shifted before they see it.
        meterPanel.toContentCoords(event);
        boolean processed = true;
        // Every bar sees the event. processed stays true only when no bar returns true, and only
        // then is the event restored to screen coordinates and passed to the scroller.
        for (SliderBarWidget m : meters) {
            if (m.onTouchEvent(event)) {
                processed = false;
            }
        }
        if (processed) {
            meterPanel.toScreenCoords(event);
            meterPanel.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public boolean onDown(float x, float y) {
        return true;
    }

    @Override
    public void onDrag(float x, float y) {
    }

    @Override
    public void onUp(float x, float y) {
    }
}
