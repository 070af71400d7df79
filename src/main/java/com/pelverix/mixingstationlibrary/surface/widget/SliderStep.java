/*
 * One tick of the slider: a position from 0 to 1 and whether it is drawn highlighted.
 */
package com.pelverix.mixingstationlibrary.surface.widget;

public final class SliderStep {
    public boolean highlighted;
    public float position;

    public SliderStep(float f) {
        this.highlighted = false;
        this.position = f;
    }

    /**
     * The no-argument form gives the highlighted center step, just above one half.
     */
    public SliderStep() {
        this.highlighted = false;
        this.position = 0.50000006f;
        this.highlighted = true;
    }
}
