/*
 * A clickable label box. Its fill and text paints come from a style index through valueView and
 * labelOptions, and its text is labelSource's display name laid out centered in a StaticLayout.
 * Touch events go to a LongPressHandler that receives this surface for all three of its arguments.
 * The handler's callbacks arrive here as onValueChanged and onIndex, and both forward channelIndex
 * instead of the value they receive. onDetach unregisters from both sources and clears them.
 */
package com.pelverix.mixingstationlibrary.surface.fader.scale;

import app.model.LabeledNode;
import app.model.Node;
import app.model.ValueListener;
import app.track.RouteList;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IndexListener;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.gesture.LongPressHandler;

/**
 * A label that can be clicked
 *
 */
public final class LabelSurface extends com.pelverix.mixingstationlibrary.surface.control2.LabelSurface implements ValueListener, IntValueListener, IndexListener {
    /**
     * Style listener of the value
     */
    public LabelStyleListener valueView = new LabelStyleListener(this);
    /**
     * Defines the listener of the clicked event
     */
    public IntValueListener indexListener;
    /**
     * Defines the listener of the clicked event
     */
    public IndexListener valueListener;
    /**
     * Available label styles
     */
    public RouteList labelOptions;
    /**
     * Source of the style index
     */
    public Node valueSource;
    /**
     * Source of the displayed text
     */
    public LabeledNode labelSource;
    /**
     * The number reported to both listeners, in place of the value the handler passes.
     */
    public int channelIndex;
    /**
     * Null until the first buildLayout, and draw skips the text while it is null. It is rebuilt
     * whenever the text, style or geometry changes.
     */
    private StaticLayout layout;
    /**
     * Horizontal inset returned by updateBounds. The text layout is the width minus twice this
     * value.
     */
    private float padding;
    private final LongPressHandler touchHandler = new LongPressHandler(this, this, this);

    /**
     * @param context Context to use
     */
    public LabelSurface(BaseSurface context) {
        super(context, "");
    }

    @Override
    public void onDetach() {
        // This surface listens on labelSource, but valueView listens on valueSource, so each must
        // be removed with its matching listener.
        if (this.labelSource != null) {
            this.labelSource.removeListener(this);
            this.labelSource = null;
        }
        if (this.valueSource != null) {
            this.valueSource.removeListener(this.valueView);
            this.valueSource = null;
        }
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        // Any change reported by labelSource rebuilds the layout so it shows the new display name.
        buildLayout();
    }

    /**
     * Requires labelSource to be set; each caller checks it first. textPaint is copied, so the
     * layout keeps its own paint.
     */
    private void buildLayout() {
        // init StaticLayout for text
        this.layout = new StaticLayout(labelSource.getDisplayName(), new TextPaint(this.textPaint),
                (int) (this.width - this.padding * 2), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f,
                false);
        // Centers the text block vertically. For example, top 10, height 40 and layout height 20
        // give textY = 10 + 20 - 10 = 20.
        this.textY = this.top + this.height * 0.5f - this.layout.getHeight() * 0.5f;
        this.invalidate();
    }

    /**
     * Updates the geometry of the label
     */
    final void applyTextSize() {
        // textPaint stays null until a style has been applied through LabelStyleListener.
        if (this.textPaint != null) {
            this.textPaint.setTextSize(Dimens.labelTextSize);
        }

        if (this.labelSource != null) {
            buildLayout();
        }
    }

    @Override
    protected void onLayoutChanged() {
        // Padding must be stored before applyTextSize, because buildLayout reads it for the layout
        // width and the draw offset.
        this.padding = this.updateBounds(this.left, this.top);
        this.applyTextSize();
    }

    @Override
    public void draw(final Canvas canvas) {
        // Draw bg
        canvas.drawRect(this.bounds, this.fillPaint);
        canvas.drawRect(this.bounds, this.strokePaint);
        if (this.layout == null) {
            return;
        }
        //Draw text
        canvas.save();
        // StaticLayout draws from the origin, so the canvas is shifted to the padded left edge and
        // textY. save and restore stop that shift from affecting later drawing.
        canvas.translate(this.left + this.padding, this.textY);
        this.layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onDown(float localX, float localY) {
        // The press is handed to the long-press handler and the touch is always claimed, so drag
        // and up events arrive here.
        this.touchHandler.start();
        return true;
    }

    @Override
    public void onDrag(float localX, float localY) {
        this.touchHandler.onMove(localX, localY);
    }

    @Override
    public void onUp(float localX, float localY) {
        this.touchHandler.release();
    }

    @Override
    public void onValueChanged(int value) {
        // Passes channelIndex, ignoring the value argument.
        if (this.indexListener != null) {
            // A null indexListener simply drops the event.
            this.indexListener.onValueChanged(this.channelIndex);
        }
    }

    @Override
    public void onIndex(int index) {
        // Forwards channelIndex whatever index the handler supplied.
        this.valueListener.onIndex(this.channelIndex);
    }
}
