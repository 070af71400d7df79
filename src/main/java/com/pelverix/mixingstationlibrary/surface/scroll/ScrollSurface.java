package com.pelverix.mixingstationlibrary.surface.scroll;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.TouchListener;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrollable container
 */
public abstract class ScrollSurface extends BaseWidget {

    /**
     * Child to handle click and drag events
     */
    public TouchListener pointerHandler;
    /**
     * Visible size divided by content size. Below 1, the content is larger than the panel.
     */
    protected float ratioX;
    protected float ratioY;
    /**
     * Most negative allowed offset; offsets stay within [maxScroll, 0].
     */
    protected float maxScrollX;
    protected float maxScrollY;
    protected RectF indicatorRect = new RectF();
    /**
     * Volatile because the fling thread writes the offsets while drawing reads them.
     */
    protected volatile float offsetX = 0;
    protected volatile float offsetY = 0;
    /**
     * addChild, draw and onDetach lock on this list.
     */
    protected final List children = new ArrayList();
    public boolean touchInside;
    public boolean dragging;
    boolean showIndicator = false;
    /**
     * Time the current drag started. The fling thread keeps the indicator shown until 600 ms after
     * it.
     */
    long lastScrollTime = 0;
    /**
     * Stores fling x velocity.
     * This is used by the fling thread
     */
    float velocityX;
    /**
     * Stores fling y velocity.
     * This is used by the fling thread
     */
    float velocityY;
    private float lastX;
    private float lastY;
    private boolean ignoreTouch;
    private VelocityTracker velocityTracker = null;
    private Thread flingThread;
    private boolean scrollable = false;

    /**
     * Creates a new scrollable surface
     *
     * @param surface parent
     */
    public ScrollSurface(BaseSurface surface) {
        super(surface, true, false);
    }

    /**
     * Checks whether the content can be scrolled
     *
     * @param maxScrollX Maximum x scroll offset
     * @param maxScrollY Maximum y scroll offset
     * @return true when the content can be scrolled
     */
    protected abstract boolean isScrollable(float maxScrollX, float maxScrollY);

    /**
     * Checks if the x offset of the child surface should be modified
     *
     * @param amount Amount of pixel
     * @return new value
     */
    protected abstract float constrainX(float amount);

    /**
     * Checks if the y offset of the child surface should be modified
     *
     * @param amount Amount of pixel
     * @return new value
     */
    protected abstract float constrainY(float amount);

    /**
     * Checks whenever the given value exceeds the minimum threshold for a scroll to be
     * moved
     *
     * @param lastX Last X position
     * @param lastY Last Y position
     * @param topX  Current X position
     * @param topY  Current Y position
     * @return true when the threshold was exceeded. This will mark the view to be scrolled
     */
    protected abstract boolean exceedsThreshold(float lastX, float lastY, float topX,
                                                float topY);

    /**
     * Adds the given surface
     *
     * @param surface Surface to add
     */
    public final void addChild(BaseWidget surface) {

        synchronized (this.children) {
            this.children.add(surface);
        }
    }

    /**
     * Touches for this container are handled in onTouchEvent; these widget callbacks do nothing.
     */
    @Override
    public final boolean onDown(float px, float py) {
        return false;
    }

    @Override
    public final void onDrag(float dx, float dy) {
        // nothing
    }

    @Override
    public final void onUp(float px, float py) {
        // nothing
    }

    @Override
    public final void onDetach() {

        synchronized (this.children) {
            for (BaseWidget child : (List<BaseWidget>) this.children) {
                child.onDetach();
            }
        }

        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    /**
     * The content extent runs to the furthest right and bottom child edges, measured from this
     * panel's left and top. An empty panel is not scrollable.
     */
    @Override
    protected void onLayoutChanged() {

        int childCount = this.children.size();

        if (childCount == 0) {
            this.scrollable = false;
            return;
        }

        float maxWidth = 0;
        float maxHeight = 0;
        // Search the children with the maximum positions
        int maxXindex = 0, maxYindex = 0;
        for (int i = 0; i < childCount; i++) {
            BaseWidget child = (BaseWidget) this.children.get(i);
            if (child.left + child.width > maxWidth) {
                maxXindex = i;
                maxWidth = child.left + child.width;
            }

            if (child.top + child.height > maxHeight) {
                maxYindex = i;
                maxHeight = child.top + child.height;
            }
        }

        BaseWidget childMaxX = (BaseWidget) this.children.get(maxXindex);
        // Example: left 100, right edge 1100, width 400 gives childWidth 1000, maxScrollX -600 and
        // ratioX 0.4.
        float childWidth = childMaxX.left + childMaxX.width - this.left;
        this.maxScrollX = this.width - childWidth;

        this.ratioX = this.width / childWidth;

        BaseWidget childMaxY = (BaseWidget) this.children.get(maxYindex);
        float childHeight = childMaxY.top + childMaxY.height - this.top;
        this.maxScrollY = this.height - childHeight;

        this.ratioY = this.height / childHeight;

        // This must be set before applyScroll below, which does nothing when the panel is not
        // scrollable.
        this.scrollable = isScrollable(this.maxScrollX, this.maxScrollY);

        // The new layout starts unscrolled. applyScroll(0, 0) then places the indicator through
        // constrainX and constrainY.
        this.offsetX = 0;
        this.offsetY = 0;
        applyScroll(0, 0);
    }

    /**
     * The fling thread stops at its next loop check or sleep.
     */
    public final void stopFling() {

        if (this.flingThread != null) {
            this.flingThread.interrupt();
            this.flingThread = null;
        }
    }

    /**
     * Moves the scrolling by the current offset plus the given pixels
     *
     * @param x X-offset
     * @param y Y-offset
     */
    public final void scrollBy(float x, float y) {
        applyScroll(this.offsetX + x, this.offsetY + y);
    }

    @Override
    public final void draw(Canvas canvas) {

        // Children are clipped and shifted by the scroll offset. The indicator is drawn after
        // restore, in unscrolled coordinates.
        canvas.save();
        canvas.clipRect(this.bounds);
        canvas.translate(this.offsetX, this.offsetY);
        // Draw the children
        synchronized (this.children) {
            for (BaseWidget child : (List<BaseWidget>) this.children) {
                float left = child.left + this.offsetX;
                float top = child.top + this.offsetY;
                float bottom = top + child.height;
                float right = left + child.width;
                if (!(this.bounds.left > right || this.bounds.top > bottom)
                        && !(this.bounds.right < left || this.bounds.bottom < top)) {
                    child.setVisible(true);
                    child.draw(canvas);
                } else
                    child.setVisible(false);
            }
        }

        canvas.restore();

        if (this.showIndicator) {
            canvas.drawRect(this.indicatorRect, ThemePaints.brightGreenPaint);
        }
    }

    /**
     * Translates the given {@link MotionEvent} to the coordinates of the scrolled content
     *
     * @param event Event to translate
     */
    public final void toContentCoords(MotionEvent event) {
        // Example: with offsetX -200, a touch at x 50 becomes 250 in content coordinates. Pair
        // this with toScreenCoords, since the event is changed in place.
        event.offsetLocation(-this.offsetX, -this.offsetY);
    }

    /**
     * Translates the given {@link MotionEvent} back from the coordinates of the scrolled content
     *
     * @param event Event to translate
     */
    public final void toScreenCoords(MotionEvent event) {
        event.offsetLocation(this.offsetX, this.offsetY);
    }

    /**
     * Only the pointer accepted on down drives scrolling. Events reach pointerHandler in content
     * coordinates, but only while not dragging and only after a down inside the bounds.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        boolean accepted = false;

        if (this.visible) {

            switch (event.getActionMasked()) {

                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:

                    int pIndex = event.getActionIndex();

                    // A down outside the bounds clears touchInside, so pointerHandler receives
                    // nothing for that gesture.
                    if (!this.bounds.contains(event.getX(pIndex), event.getY(pIndex))) {
                        this.touchInside = false;
                        break;
                    }

                    this.touchInside = true;
                    // Relative to left and top, the same frame used by lastX, lastY and the move
                    // handling.
                    float x = event.getX(pIndex) - this.left;
                    float y = event.getY(pIndex) - this.top;
                    int id = event.getPointerId(pIndex);

                    boolean process = false;

                    // A new down stops any running fling and starts a fresh velocity tracker.
                    if (!this.ignoreTouch) {
                        this.dragging = false;
                        stopFling();

                        if (this.velocityTracker != null) {
                            this.velocityTracker.recycle();
                        }
                        this.velocityTracker = VelocityTracker.obtain();
                        this.velocityTracker.addMovement(event);

                        this.lastX = x;
                        this.lastY = y;
                        process = true;
                    }

                    if (process) {
                        this.activePointer = id;
                        this.pressed = true;
                        accepted = true;
                    } else {
                        // -1 means no pointer is tracked, so later up and move events are ignored.
                        this.activePointer = -1;
                    }

                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:

                    // Up and cancel are accepted even for pointers this panel does not track.
                    accepted = true;

                    if (this.pressed && (event.getPointerId(event.getActionIndex()) == this.activePointer
                            || event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {

                        float px = event.getX(event.getActionIndex());
                        float py = event.getY(event.getActionIndex());

                        if (!this.ignoreTouch) {

                            if (this.dragging) {

                                this.velocityTracker.addMovement(event);
                                // A unit of 20 ms gives pixels per 20 ms, which matches the fling
                                // thread's 20 ms step. Example: 1000 px/s becomes 20 px per step.
                                this.velocityTracker.computeCurrentVelocity(20);
                                this.velocityX = this.velocityTracker.getXVelocity();
                                this.velocityY = this.velocityTracker.getYVelocity();

                                // dragging stays true until the fling thread ends, so this up
                                // event is not passed to pointerHandler.
                                this.flingThread = new FlingThread(this, (byte) 0);
                                this.flingThread.start();
                            }

                            if (this.velocityTracker != null) {
                                this.velocityTracker.recycle();
                                this.velocityTracker = null;
                            }
                        }

                        this.pressed = false;
                        this.activePointer = -1;
                    }

                    break;

                case MotionEvent.ACTION_MOVE:

                    if (this.pressed) {

                        for (int i = 0, n = event.getPointerCount(); i < n; i++) {

                            if (event.getPointerId(i) == this.activePointer) {

                                float px = event.getX(i) - this.left;
                                float py = event.getY(i) - this.top;

                                if (!this.ignoreTouch && this.velocityTracker != null) {

                                    this.velocityTracker.addMovement(event);

                                    if (!this.dragging) {

                                        // Until the threshold is passed, lastX and lastY stay at
                                        // the down point. Resetting them here keeps the threshold
                                        // distance from being applied as a jump.
                                        if (exceedsThreshold(this.lastX, this.lastY, px, py)) {

                                            this.showIndicator = true;
                                            this.lastScrollTime = System.currentTimeMillis();
                                            this.dragging = true;
                                            this.lastX = px;
                                            this.lastY = py;
                                        }
                                    } else {
                                        // The movement needs to be applied
                                        float dX = px - this.lastX;
                                        this.lastX = px;

                                        float dy = py - this.lastY;
                                        this.lastY = py;

                                        applyScroll(dX, dy);
                                    }
                                }

                                // Leaves only the pointer loop.
                                break;
                            }
                        }

                        accepted = true;
                    }

                    break;

                default:
                    accepted = true;
                    break;
            }
        }

        // Process the event as click or drag
        if (this.pointerHandler != null && !this.dragging && this.touchInside) {

            // The event is translated back afterwards because the caller still holds the same
            // object.
            toContentCoords(event);
            this.pointerHandler.onTouch(event);
            toScreenCoords(event);
            accepted = true;
        }

        return accepted;
    }

    /**
     * Moves the scrolling by the given values
     *
     * @param x X amount
     * @param y Y amount
     * @return true, if the panel was moved, false if it is locked
     */
    final boolean applyScroll(float x, float y) {

        // x and y are deltas. They are clamped so the offset stays within [maxScroll, 0], and then
        // constrainX and constrainY may zero an axis. Example: offsetX -50 and x 80 give x 50 and
        // offset 0. Returning false ends a fling.
        int childCount = this.children.size();
        if (childCount == 0) {
            return false;
        }

        if (!this.scrollable) {
            return false;
        }

        // Check if the view can be scrolled
        // Don't scroll past the start
        if (x > 0 && this.offsetX + x > 0) {
            x = -this.offsetX;
        }
        // Don't scroll past the end
        if (x < 0 && this.offsetX + x < this.maxScrollX) {
            x = this.maxScrollX - this.offsetX;
        }

        x = constrainX(x);
        this.offsetX += x;

        // Don't scroll past the start
        if (y > 0 && this.offsetY + y > 0) {
            y = -this.offsetY;
        }
        // Don't scroll past the end
        if (y < 0 && this.offsetY + y < this.maxScrollY) {
            y = this.maxScrollY - this.offsetY;
        }

        y = constrainY(y);
        this.offsetY += y;

        return x != 0 || y != 0;
    }

    /**
     * Removes all children from the container
     */
    public final void clear() {

        // Offsets, scroll limits and scrollable keep their values until the next layout.
        stopFling();
        synchronized (this.children) {
            this.children.clear();
        }
    }
}
