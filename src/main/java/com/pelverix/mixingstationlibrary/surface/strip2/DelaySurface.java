/*
 * Shows a delay on/off toggle above an editable delay-time field, inside a bordered frame.
 * setDelay binds both children to a port and makes the widget visible. onLayoutChanged sizes the
 * widget itself from Dimens, and onDetach unbinds both children.
 */
package com.pelverix.mixingstationlibrary.surface.strip2;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import com.pelverix.mixingstationlibrary.surface.dialog.FloatEditSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;

import app.mixer.node.Port;
import app.model.Node;
import app.scale.Scale;

/**
 * Displays a delay toggle and the delay value
 */
public final class DelaySurface extends BaseWidget {

    private ToggleSurface delayLabel = new ToggleSurface(surface, "Delay");
    private FloatEditSurface delayReadout = new FloatEditSurface(surface, "Delay");
    private BorderFrame backdrop = new BorderFrame();

    public DelaySurface(BaseSurface surface) {
        super(surface, true, false);
    }

    /**
     * Binds the toggle to the port's delay-on state and the field to its delay time, converted
     * through scale. The field's message joins the scale's formatted ends at 0 and 1 with " - ".
     * The field is seeded from the current value, which must be a Float.
     */
    public void setDelay(Port node, Scale scale, boolean instant) {
        this.visible = true;
        delayLabel.attachState(node.delayOn, true, instant);
        FloatEditSurface delayReadout = this.delayReadout;
        Node mix = delayReadout.binding = node.delayTime;
        delayReadout.converter = scale;
        delayReadout.message = scale.formatPrefix(0) + " - " + scale.formatValue(1);
        mix.addListener(delayReadout, instant);
        delayReadout.applyValue((Float) mix.getValue());

        // When sync is on (instant false), the port is refreshed after binding.
        if (!instant) {
            node.update();
        }
    }

    @Override
    public void onDetach() {
        delayLabel.onDetach();
        delayReadout.onDetach();
    }

    @Override
    protected void onLayoutChanged() {
        float padding = Dimens.padding;
        float itemHeight = Dimens.itemHeight;
        float togglesWidth = Dimens.toggleWidth;
        this.height = itemHeight * 2 + 4 * padding;
        this.width = togglesWidth + padding * 2;

        float y = top + padding;
        float x = left + padding;
        this.delayLabel.layout(x, y, togglesWidth, itemHeight);
        // The second row starts one item height and one padding below the first.
        this.delayReadout.layout(x, padding + itemHeight + y, togglesWidth, itemHeight);
        this.backdrop.setSize(left, top, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        // The frame is drawn even while hidden; the children are drawn only when visible.
        this.backdrop.drawBorder(canvas);

        if (visible) {
            this.delayLabel.draw(canvas);
            this.delayReadout.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.delayReadout.onTouchEvent(event);
        this.delayLabel.onTouchEvent(event);
        return false;
    }

    @Override
    public boolean onDown(float x, float y) {
        return false;
    }

    @Override
    public void onDrag(float x, float y) {
    }

    @Override
    public void onUp(float x, float y) {
    }
}
