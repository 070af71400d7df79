/*
 * Maps values from min to max linearly onto positions 0 to 1. It formats a position back as a
 * number snapped to the config step, with the configured decimals and suffix.
 */
package app.scale;

import app.scale.config.ScaleConfig;
import app.util.NumberFormatter;

public final class LinearScale extends ValueScale {

    private float minimum;
    private float span;
    private float scaleStep;
    private int decimals;
    private String suffix;

    public LinearScale(ScaleConfig config) {
        super(0);
        this.minimum = config.min;
        this.span = config.max - config.min;
        this.scaleStep = config.step;

        // The snap step is the share of the span that one config step covers: min 0, max 100 and
        // step 2 give 1/(100/2) = 0.02.
        super.step = 1.0f / (this.span / config.step);

        this.decimals = config.decimals;
        this.suffix = config.suffix;
    }

    @Override
    public final float getDivisions() {
        return 1f;
    }

    @Override
    public final float toPosition(float value) {//returns normalized position
        return (value - this.minimum) / this.span;
    }

    @Override
    public final float toIndex(float value) {
        return value;
    }

    @Override
    public final float fromIndex(float step) {
        return step;
    }

    @Override
    public final String getKind() {
        return "";
    }

    @Override
    public final float fromPosition(float position) {

        return (this.span * position) + this.minimum;
    }

    @Override
    public final String formatValue(float value) {
        // The incoming value is a position, so it is first turned into a real value and then
        // snapped. On 0 to 100 with step 2, position 0.503 becomes 50.3, then round(25.15) * 2 =
        // 50.
        value = fromPosition(value);
        value = roundTo(value, this.scaleStep);
        return NumberFormatter.formatFloat(value, this.decimals, false) + this.suffix;
    }

    @Override
    public final String formatPrefix(float value) {
        return null;
    }
}
