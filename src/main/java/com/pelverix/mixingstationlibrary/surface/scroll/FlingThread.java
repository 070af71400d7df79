/*
 * Runs a fling after a drag. Starting from the owner's stored velocities, it multiplies each by
 * 0.91 every 20 ms and applies the result through applyScroll. It stops when both axes settle,
 * when applyScroll reports no movement, or when the thread is interrupted. Afterwards it clears
 * dragging and keeps the indicator shown until about 600 ms after lastScrollTime.
 */
package com.pelverix.mixingstationlibrary.surface.scroll;

final class FlingThread extends Thread {

    final ScrollSurface owner;

    private FlingThread(ScrollSurface owner) {
        this.owner = owner;
    }

    // @f:off
    FlingThread(ScrollSurface owner, byte b) {
        this(owner);
    }
    // @f:on

    @Override
    public final void run() {

        float vX = this.owner.velocityX;
        float vY = this.owner.velocityY;
        boolean ouchX = false;
        boolean ouchY = false;

        final float min = 0.1f;
        final float dec = 0.91f;

        while (!isInterrupted()) {

            this.owner.showIndicator = true;

            vX = vX * dec;
            if (vX == 0) {
                ouchX = true;
            } else if (vX > 0) {
                // A velocity of 10 drops to 0.1 or below after 49 steps (10 × 0.91^49 ≈ 0.098),
                // which is about one second at 20 ms per step.
                if (vX <= min) {
                    vX = 0;
                    ouchX = true;
                }
            } else // < 0
            {
                if (vX >= -min) {
                    vX = 0;
                    ouchX = true;
                }
            }

            vY = vY * dec;
            if (vY == 0) {
                ouchY = true;
            } else if (vY > 0) {
                if (vY <= min) {
                    vY = 0;
                    ouchY = true;
                }
            } else // < 0
            {
                if (vY >= -min) {
                    vY = 0;
                    ouchY = true;
                }
            }

            if (ouchX && ouchY) {
                break;
            }

            // Ends at a content edge, where the move is clamped to zero, or when the surface is
            // not scrollable.
            if (!this.owner.applyScroll(vX, vY)) {
                break;
            }

            try {
                sleep(20L);
            } catch (InterruptedException e) {
                break;
            }
        }

        this.owner.dragging = false;

        long dt = System.currentTimeMillis() - this.owner.lastScrollTime;
        // A dt outside 10 to 600 ms skips the wait. For example, a dt of 200 sleeps 400 ms before
        // hiding the indicator.
        if (dt < 600 && dt > 10) {
            try {
                Thread.sleep(600 - dt);
                this.owner.showIndicator = false;
                this.owner.invalidate();
            } catch (InterruptedException e) {
            }
        }

        this.owner.showIndicator = false;
    }
}
