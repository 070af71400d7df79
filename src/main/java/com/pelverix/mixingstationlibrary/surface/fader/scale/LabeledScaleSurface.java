/*
 * Extends the dB fader with a name line drawn near the top. That line is taken from source's
 * display name and fitted to the width by sourceListener. The bottom title is chosen from labels
 * by titleHandle's Integer value through labelSelector. onLayoutChanged recomputes both only after
 * the parent layout has sized labelPaint.
 */
package com.pelverix.mixingstationlibrary.surface.fader.scale;

import app.model.LabeledNode;
import app.model.Node;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;

/**
 * A scale fader with a name line near the top from source. Its title is picked from labels by
 * an index in titleHandle.
 */
public final class LabeledScaleSurface extends ScaleFaderSurface {
    public LabelRefreshListener sourceListener = new LabelRefreshListener(this);
    /**
     * Indexed by titleHandle's value, so it must hold an entry for every index that value can
     * take.
     */
    String[] labels;
    public LabeledNode source;
    private Node titleHandle;
    private LabelTextListener labelSelector = new LabelTextListener(this);
    private float titleBaseline;
    String labelText = "";
    Paint labelPaint2 = new Paint(ThemePaints.textPaint);
    /**
     * X position set by LabelRefreshListener so that labelText is centered in the width.
     */
    float titleX2;

    public LabeledScaleSurface(BaseSurface view) {
        super(view);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Each source has its own listener object, and each is removed from the source it was
        // added to.
        if (this.source != null) {
            this.source.removeListener(this.sourceListener);
            this.source = null;
        }
        if (this.titleHandle != null) {
            this.titleHandle.removeListener(this.labelSelector);
            this.titleHandle = null;
        }
    }

    @Override
    protected void onLayoutChanged() {
        // super sets labelPaint's size, which refresh copies, so it must run first.
        super.onLayoutChanged();

        if (this.source != null) {
            this.sourceListener.refresh();
        }

        if (this.titleHandle != null) {
            // Re-selects the title so setTitle recenters it with the new width and text size.
            this.labelSelector.selectLabel((Integer) this.titleHandle.getValue());
        }

        // Both positions scale with the text size. For example, size 10 puts the name baseline at
        // 22 and the title at height minus 1.
        this.titleBaseline = this.labelPaint.getTextSize() * 2.2f;
        this.titleY = this.height - this.labelPaint.getTextSize() * 0.1f;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // The name uses labelPaint2, which may have been shrunk, and the title uses labelPaint.
        // The parent's content is drawn after both.
        canvas.drawText(this.labelText, titleX2, this.titleBaseline, this.labelPaint2);
        canvas.drawText(this.title, this.titleX, this.titleY, this.labelPaint);
        super.drawContent(canvas);
    }
}
