/*
 * Abstract base for touchable surface widgets: it stores layout geometry, turns raw Android touch
 * events into onDown, onDrag and onUp calls in widget-local coordinates, and can draw through a
 * per-widget bitmap cache. layout sets the position and size, resizes the cache, then calls the
 * subclass's onLayoutChanged. One pointer at a time owns a press: the pointer whose down onDown
 * accepts is remembered, and only that pointer drives drags and the release. On the cached path,
 * invalidate bumps a dirty counter, and draw re-renders drawContent into the cache while that
 * counter is nonzero, then draws the bitmap at left and top.
 */
package com.pelverix.mixingstationlibrary.surface.widget;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.base.BoundedSurface;

public abstract class BaseWidget extends BoundedSurface {
    /**
     * Id of the pointer holding the current press, or -1 once it is released or refused.
     */
    public int activePointer;
    /**
     * Offscreen bitmap sized to the widget, created in layout when drawCached is set and recreated
     * there when the size changes.
     */
    private Bitmap cache;
    private boolean touchEnabled;
    private Canvas cacheCanvas;
    public final RectF bounds;
    /**
     * Number of pending re-renders of the cache; draw consumes one per call, so starting at 1
     * renders the first frame before any invalidate.
     */
    private int dirtyCount;
    private boolean drawCached;
    public boolean pressed;
    public final BaseSurface surface;
    public boolean visible;

    public abstract void onDetach();

    public abstract boolean onDown(float x, float y);

    public abstract void onDrag(float x, float y);

    protected abstract void onLayoutChanged();

    public abstract void onUp(float x, float y);

    /**
     * touchEnabled gates touch handling (onTouchEvent returns false when off); drawCached enables
     * the bitmap-cached draw path.
     */
    public BaseWidget(BaseSurface baseSurface, boolean touchEnabled, boolean drawCached) {
        this.surface = baseSurface;
        this.bounds = new RectF();
        this.visible = true;
        this.pressed = false;
        this.touchEnabled = true;
        this.drawCached = false;
        this.dirtyCount = 1;
        this.touchEnabled = touchEnabled;
        this.drawCached = drawCached;
    }

    @Override // com.pelverix.mixingstationlibrary.surface.base.BoundedSurface
    public void layout(float left, float top, float width, float height) {
        // Sizes under one pixel are ignored and the old geometry is kept; the int casts below
        // would give a zero-size bitmap, for example 0.6 becomes 0, which Bitmap.createBitmap
        // rejects.
        if (width < 1.0f || height < 1.0f) {
            return;
        }
        // Recreate the cache when caching is on and none exists yet, or when the existing one no
        // longer matches the truncated size; for example, width 120.7 needs a bitmap 120 pixels
        // wide.
        if ((this.cache == null && this.drawCached) || (this.cache != null && (this.cache.getWidth() != ((int) width) || this.cache.getHeight() != ((int) height)))) {
            this.cache = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
            this.cacheCanvas = new Canvas(this.cache);
        }
        this.left = left;
        this.width = width;
        this.top = top;
        this.height = height;
        // bounds is in the parent's coordinates, and onTouchEvent hit-tests downs against it.
        RectF rectF = this.bounds;
        rectF.left = left;
        rectF.right = left + width;
        rectF.top = top;
        rectF.bottom = top + height;
        // Runs after every geometry field is set, so subclasses compute their layout from the new
        // values.
        onLayoutChanged();
        // Marks the cache dirty so the next draw re-renders at the new size.
        this.dirtyCount++;
    }

    /**
     * Only flips the flag; it does not mark the cache dirty.
     */
    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
        }
    }

    /**
     * Each call adds one pending re-render; draw renders once per call while the count is above
     * zero, so two invalidates between frames cause two re-renders.
     */
    public final void invalidate() {
        this.dirtyCount++;
    }

    /**
     * Returns true when the widget consumed the event; it returns false when touch is disabled,
     * the widget is hidden, the down misses bounds, onDown refuses it, or a move or release has no
     * matching press.
     */
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        if (this.touchEnabled && this.visible) {
            int actionMasked = event.getActionMasked();
            int actionIndex = event.getActionIndex();
            int pointerId = event.getPointerId(actionIndex);
            switch (actionMasked) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The hit-test uses parent coordinates, while onDown gets local ones: with
                    // left 100, a touch at x 130 arrives as 30.
                    if (this.bounds.contains(event.getX(actionIndex), event.getY(actionIndex))) {
                        if (onDown(event.getX(actionIndex) - this.left, event.getY(actionIndex) - this.top)) {
                            this.activePointer = pointerId;
                            this.pressed = true;
                            break;
                        }
                        // A refused down leaves no owning pointer, so later moves and ups are
                        // reported unhandled.
                        this.activePointer = -1;
                        handled = false;
                        break;
                    }
                    handled = false;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                    // Only the pointer that started the press ends it, or a cancel of the whole
                    // gesture; other pointers lifting are reported unhandled.
                    if (this.pressed && (pointerId == this.activePointer || actionMasked == MotionEvent.ACTION_CANCEL)) {
                        // For a cancel, the action index may not belong to the owner, so the owner
                        // is looked up by id; findPointerIndex returns -1 when the id is absent,
                        // and the clamp then falls back to index 0.
                        int upIndex = actionMasked == MotionEvent.ACTION_CANCEL ? Math.max(event.findPointerIndex(this.activePointer), 0) : actionIndex;
                        onUp(event.getX(upIndex) - this.left, event.getY(upIndex) - this.top);
                        this.pressed = false;
                        this.activePointer = -1;
                        break;
                    }
                    handled = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.pressed) {
                        int pointerCount = event.getPointerCount();
                        // Only the pointer that started the press drags the widget
                        for (int i = 0; i < pointerCount; i++) {
                            // Pointer indices shift as fingers come and go, so the owner is
                            // matched by id on each move.
                            if (event.getPointerId(i) == this.activePointer) {
                                onDrag(event.getX(i) - this.left, event.getY(i) - this.top);
                                break;
                            }
                        }
                        break;
                    }
                    handled = false;
                    break;
                default:
                    handled = false;
                    break;
            }
        } else {
            handled = false;
        }
        return handled;
    }

    @SuppressLint("WrongCall")
    public void draw(Canvas canvas) {
        // Only the cached path draws here; with drawCached false nothing is drawn unless a
        // subclass overrides draw, as some here do.
        if (this.visible && this.drawCached) {
            // cacheCanvas stays null until a layout has allocated the cache, so nothing is
            // rendered before that.
            if (this.dirtyCount != 0 && this.cacheCanvas != null) {
                // Clears the cache to fully transparent first, because drawContent would otherwise
                // paint over the previous frame.
                this.cache.eraseColor(0);
                // The cache canvas has its origin at the widget's top-left, so drawContent draws
                // in local coordinates.
                drawContent(this.cacheCanvas);
                this.dirtyCount--;
            }
            Bitmap bitmap = this.cache;
            if (bitmap != null) {
                // Drawing at left and top maps the local drawing back into the parent.
                canvas.drawBitmap(bitmap, this.left, this.top, null);
            }
        }
    }

    /**
     * Hook for cached drawing; the default draws nothing.
     */
    protected void drawContent(Canvas canvas) {
    }
}
