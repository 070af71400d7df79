/*
 * A scale with a fixed snap step of 1/72 whose subclasses compute a stepped value from a value and
 * the current one.
 */
package app.scale.step;

import app.scale.Scale;

public abstract class StepScale extends Scale {
    public StepScale() {
        super(1/72f);
    }

    public abstract float stepTo(float value, float current);
}
