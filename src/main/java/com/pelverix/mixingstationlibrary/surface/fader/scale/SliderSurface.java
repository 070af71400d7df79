/*
 * A horizontal bar that shows a node's value as a blue fill from the center line to the value's
 * position, with a teal outline and a center marker. The scale converts the node's index to a 0–1
 * fraction, which is placed across the width minus a 5% inset on each side. Touch does not change
 * the value: a release while visible reports the preset position to changeListener. A null node
 * hides the bar.
 */
package com.pelverix.mixingstationlibrary.surface.fader.scale;

import app.model.Node;
import app.model.ValueListener;
import app.scale.Scale;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;

public final class SliderSurface extends BaseWidget implements ValueListener {
    private RectF centerLine = new RectF();
    private RectF fillRect = new RectF();
    private RectF trackRect = new RectF();
    private Paint outlinePaint = new Paint(ThemePaints.tealPaint);
    private float inset;
    private Scale scaleMapper;
    private Node valueSource;
    public IntValueListener changeListener;
    /**
     * The fixed number reported on release; it does not depend on the touch or the value.
     */
    public int position;

    public SliderSurface(BaseSurface context) {
        super(context, true, false);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Binds this fader to the {@code scale} and tracks the {@code id}
     *
     * @param scale   Scale to use
     * @param id      Value source
     * @param refresh If set, an initial refresh is done
     */
    public void bind(Node id, Scale scale, boolean refresh) {
        if (id == null) {
            this.visible = false;
            return;
        }

        this.visible = true;
        this.scaleMapper = scale;

        this.valueSource = id;
        // The value is also read right after registering, so the fill is correct even when refresh
        // is false.
        this.valueSource.addListener(this, refresh);

        this.updateFill((Float) this.valueSource.getValue());
    }

    @Override
    public void onDetach() {
        if (this.valueSource != null) {
            this.valueSource.removeListener(this);
            this.valueSource = null;
        }
    }

    /**
     * Requires scaleMapper, which is set whenever bind stores a source. The bound value must be a
     * Float.
     */
    private void updateFill(Float bound) {
        Float value = this.scaleMapper.fromIndex(bound);
        // For example, left 0, width 200 and inset 10 give 10 + 0.25 × 180 = 55 for a fraction of
        // 0.25. Below 0.5, this right edge lies left of the fill's fixed left edge at the center.
        this.fillRect.right = this.left + this.inset + value * (this.width - this.inset * 2);
        this.invalidate();
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        this.updateFill((Float) value);
    }

    @Override
    protected void onLayoutChanged() {
        float strokeWidth = Dimens.lineWidth;
        // The outline rectangle is inset by the stroke width on every side.
        this.trackRect.left = this.left + strokeWidth;
        this.trackRect.right = this.left + this.width - strokeWidth;
        this.trackRect.top = this.top + strokeWidth;
        this.trackRect.bottom = this.top + this.height - strokeWidth;

        this.outlinePaint.setStrokeWidth(strokeWidth);

        // The variable is reused: first 20% of the height as the fill's vertical inset, then 1% of
        // the width as half the center line's width.
        strokeWidth = this.height * 0.2f;
        this.inset = this.width * 0.05f;
        this.fillRect.top = this.top + strokeWidth;
        this.fillRect.bottom = this.top + this.height - strokeWidth;
        this.fillRect.left = this.left + this.width * 0.5f;

        strokeWidth = this.width * 0.01f;
        this.centerLine.top = this.top;
        this.centerLine.bottom = this.top + this.height;
        this.centerLine.left = this.left + this.width * 0.5f - strokeWidth;
        this.centerLine.right = this.left + this.width * 0.5f + strokeWidth;

        // Re-places the fill for the new geometry once a source is bound.
        if (this.valueSource != null) {
            this.updateFill((Float) this.valueSource.getValue());
        }
    }

    @Override
    public void draw(final Canvas canvas) {
        if (!this.visible) {
            return;
        }
        canvas.drawRect(this.bounds, ThemePaints.darkBluePaint);
        canvas.drawRect(this.trackRect, this.outlinePaint);
        canvas.drawRect(this.fillRect, ThemePaints.bluePaint);
        canvas.drawRect(this.centerLine, ThemePaints.lightGrayPaint);
    }

    @Override
    public boolean onDown(float localX, float localY) {
        // Always claims the touch so the release reaches onUp.
        return true;
    }

    @Override
    public void onDrag(float localX, float localY) {

    }

    @Override
    public void onUp(float localX, float localY) {
        // A hidden slider reports nothing on release.
        if (this.changeListener != null && this.visible) {
            this.changeListener.onValueChanged(this.position);
        }
    }
}
