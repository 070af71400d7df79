/*
 * Base for modal panels drawn on a surface, with a shadow, a border frame, a title bar, a menu
 * button and a divider line. layout sizes the panel from the subclass's measureWidth and
 * measureHeight, centres it, and passes the content area to layout2. Each touch event goes to the
 * menu button, then to handleTouch, and is always consumed. notifyListener clears the surface
 * overlay and then informs the Callback. Because the panel is an IntValueListener, every
 * onValueChanged call also runs notifyListener.
 */
package com.pelverix.mixingstationlibrary.activities.channelmove;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.CornerBracketWidget;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

public abstract class SurfacePanel extends BaseWidget implements IntValueListener {
    protected final TextLabel title = new TextLabel(surface, "", 1);
    private final BorderFrame frame = new BorderFrame();
    /**
     * This copy of the theme paint lets the stroke width below change without touching the shared
     * ThemePaints instance.
     */
    private final Paint linePaint = new Paint(ThemePaints.tealDarkPaint);
    private final CornerBracketWidget menuButton;
    /**
     * This field may be null; notifyListener checks it before calling.
     */
    protected Callback listener;

    private RectF shadowRect = new RectF();
    private float lineStartX;
    private float lineEndX;
    private float lineY;

    public SurfacePanel(BaseSurface surface) {
        super(surface, true, false);

        this.linePaint.setStrokeWidth(Dimens.strokeWidth);
        // The menu button is given this panel, which is an IntValueListener whose onValueChanged
        // closes the panel.
        this.menuButton = new CornerBracketWidget(surface, this.linePaint, this);

    }

    public final void setTitle(String title) {
        this.title.setText(title);
    }

    public final void setListener(Callback callback) {
        listener = callback;
    }

    @Override
    public final void onLayoutChanged() {
    }

    @Override
    public final void layout(float x, float y, float w, float h) {
        // The shadow covers the whole area passed in, not just the panel.
        this.shadowRect.set(x, y, x + w, y + h);
        float xMargin = Dimens.xMargin;
        float headerHeight = Dimens.yHeaderHeight * 1.6F;
        // The title band holds five margins plus the header height. Two of those margins lie above
        // the content and two below it: with xMargin 10 and yHeaderHeight 20, it is 50 + 32 = 82.
        float titleHeight = 5.0F * xMargin + headerHeight;
        float contentWidth = measureWidth(w);
        float contentHeight = measureHeight(h - titleHeight);
        // Two margins of padding on each side: with contentWidth 400 and xMargin 10, sizeX is 440.
        float sizeX = xMargin * 4 + contentWidth;
        float sizeY = titleHeight + contentHeight;
        float padding = 2.0F * xMargin;

        // Centre the panel in the given size; content goes below the title bar and its divider line
        float posX = w * 0.5f - sizeX * 0.5f;
        float posY = h * 0.5f - 0.5f * sizeY;

        super.layout(posX, posY, sizeX, sizeY);
        this.frame.setSize(posX, posY, sizeX, sizeY);
        this.lineStartX = posX;
        this.lineEndX = posX + sizeX;
        float contentX = posX + padding;
        this.title.layout(contentX, posY, sizeX, headerHeight);
        // This simplifies to posX + sizeX - headerHeight, a square button flush with the right
        // edge.
        this.menuButton.layout(sizeX + contentX - headerHeight - padding, posY, headerHeight, headerHeight);

        this.lineY = xMargin + headerHeight + posY;
        // Content starts two margins below the divider, and it gets the measured size rather than
        // the full panel size.
        layout2(contentX, this.lineY + padding, contentWidth, contentHeight);
    }

    public final void notifyListener() {
        // The overlay is cleared before the callback runs, so the callback sees the panel already
        // closed.
        this.surface.clearOverlay();
        if (this.listener != null) {
            this.listener.onChanged();
        }
    }

    @Override
    public final void onValueChanged(int newValue) {
        notifyListener();
    }

    /**
     * By default a panel uses 60% of the space it is offered. Subclasses here override this with
     * fixed sizes.
     */
    protected float measureWidth(float fullWidth) {
        return fullWidth * 0.6f;
    }

    protected float measureHeight(float fullHeight) {
        return fullHeight * 0.6f;
    }

    protected abstract void layout2(float x, float y, float w, float h);

    protected abstract void handleTouch(MotionEvent e);

    @Override
    public final boolean onDown(float x, float y) {
        // Every press is claimed so that touches do not reach what lies beneath the panel.
        return true;
    }

    @Override
    public final void onUp(float x, float y) {
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        this.menuButton.onTouchEvent(e);
        handleTouch(e);
        // This always returns true, even when neither the menu button nor the subclass used the
        // event.
        return true;
    }

    @Override
    public final void onDrag(float x, float y) {
    }

    @Override
    public void draw(Canvas c) {
        // Drawing order matters: the shadow goes first, so it dims the background behind the
        // frame, title and divider.
        c.drawRect(this.shadowRect, ThemePaints.shadowPaint);
        this.frame.drawBorder(c);
        this.title.draw(c);
        this.menuButton.draw(c);
        c.drawLine(this.lineStartX, this.lineY, this.lineEndX, this.lineY, this.linePaint);
    }
}
