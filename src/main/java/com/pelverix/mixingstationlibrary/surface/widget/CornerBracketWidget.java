/*
 * Touchable widget that draws a bordered frame with two inset diagonal lines forming an X. It
 * hands its press, drag and release to a LongPressHandler built with the given IntValueListener.
 * It is created uncached and overrides draw, so each draw paints straight onto the parent canvas
 * in parent coordinates.
 */
package com.pelverix.mixingstationlibrary.surface.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.gesture.LongPressHandler;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;

public final class CornerBracketWidget extends BaseWidget {
    private final BorderFrame frame;
    /**
     * Two line segments stored as x0, y0, x1, y1 groups for Canvas.drawLines: top-left to
     * bottom-right and top-right to bottom-left, each inset by one stroke width.
     */
    private final float[] corners;
    private final LongPressHandler handle;
    private final Paint paint;

    public CornerBracketWidget(BaseSurface baseSurface, Paint paint, IntValueListener intValueListener) {
        super(baseSurface, true, false);
        this.frame = new BorderFrame();
        this.corners = new float[8];
        this.paint = paint;
        this.handle = new LongPressHandler(this, intValueListener, null);
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.BaseWidget
    public final void onLayoutChanged() {
        this.frame.setSize(this.left, this.top, this.width, this.height);
        // Example: left 0, top 0, width 100, height 50 and stroke 2 give lines from (2,2) to
        // (98,48) and from (98,2) to (2,48).
        float f = Dimens.strokeWidth;
        this.corners[0] = this.left + f;
        this.corners[1] = this.top + f;
        this.corners[2] = (this.left + this.width) - f;
        this.corners[3] = (this.top + this.height) - f;
        this.corners[4] = (this.left + this.width) - f;
        this.corners[5] = this.top + f;
        this.corners[6] = this.left + f;
        this.corners[7] = (this.top + this.height) - f;
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.BaseWidget
    public final void draw(Canvas canvas) {
        this.frame.drawBorder(canvas);
        canvas.drawLines(this.corners, 0, 8, this.paint);
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.BaseWidget
    public final boolean onDown(float x, float y) {
        // Every down inside bounds is accepted, so this widget always takes ownership of the
        // pointer.
        this.handle.start();
        return true;
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.BaseWidget
    public final void onDrag(float x, float y) {
        this.handle.onMove(x, y);
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.BaseWidget
    public final void onUp(float x, float y) {
        this.handle.release();
    }

    @Override // com.pelverix.mixingstationlibrary.surface.widget.BaseWidget
    public final void onDetach() {
    }
}
