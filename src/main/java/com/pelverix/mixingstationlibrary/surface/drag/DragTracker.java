package com.pelverix.mixingstationlibrary.surface.drag;

/**
 * Tracks dragging
 */
public final class DragTracker {
    /**
     * <code>true</code> if the pointer moved since the start of the event sequence
     */
    public boolean moved = false;
    /**
     * Difference in X to the point where the pointer was pressed
     */
    public float deltaX;
    /**
     * Difference in Y to the point where the pointer was pressed
     */
    public float deltaY;
    /**
     * Start point x
     */
    private float startX;
    /**
     * Start point y
     */
    private float startY;
    /**
     * True once the first update after reset has stored the start point.
     */
    public boolean started = false;

    /**
     * Resets this tracker
     */
    public void reset() {
        this.moved = false;
        this.started = false;
    }

    /**
     * Updates the tracker with the provided coordinates
     *
     * @param x x
     * @param y y
     */
    public void update(float x, float y) {
        // The first update only records the start point; moved and the deltas stay as they were.
        if (!started) {
            started = true;
            startX = x;
            startY = y;
            return;
        }

        // Repeating the start coordinates does not count as movement.
        if (startX == x && startY == y) {
            return;
        }

        moved = true;
        // Deltas are start minus current: starting at x 50 and moving to 60 gives deltaX -10.
        this.deltaX = this.startX - x;
        this.deltaY = this.startY - y;
    }
}
