/*
 * Maps values from min to max onto positions 0 to 1 on a base-10 logarithmic curve, so each decade
 * takes an equal share of the range.
 */
package app.scale;

import app.scale.config.ScaleConfig;
import app.util.NumberFormatter;

// logarithmic scale
public final class LogScale extends ValueScale {

    private float logMinimum;
    private float logSpan;
    private int decimals;
    private String suffix;

    public LogScale(ScaleConfig config) {
        super(0);
        this.logMinimum = (float) Math.log10(config.min);
        this.logSpan = (float) (Math.log10(config.max) - this.logMinimum);
        // Unlike the linear scale, the snap step is the reciprocal of config.step itself, so a
        // config step of 100 gives 0.01 in position units.
        super.step = 1.0f / config.step;

        this.decimals = config.decimals;
        this.suffix = config.suffix;
    }

    @Override
    public final float toPosition(float value) {
        // Math.log10 gives NaN or negative infinity at or below zero, so values and min must be
        // positive. With min 20 and max 20000 the span is 3 decades, and 200 maps to (2.301 -
        // 1.301) / 3 = 0.333.
        return (float) ((Math.log10(value) - this.logMinimum) / this.logSpan);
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
        // This is the inverse of toPosition: on 20 to 20000, position 0.5 gives 10^(1.301 + 1.5),
        // about 632.
        double logValue = position * this.logSpan + this.logMinimum;
        return (float) Math.pow(10, logValue);
    }

    @Override
    public final String formatValue(float value) {
        // Unlike LinearScale, the value is not snapped to a step before it is formatted.
        return NumberFormatter.formatFloat(fromPosition(value), this.decimals, false) + this.suffix;
    }

    @Override
    public final String formatPrefix(float value) {
        return null;
    }
}
