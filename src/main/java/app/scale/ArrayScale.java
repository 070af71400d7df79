/*
 * Spreads a fixed list of labels evenly over positions 0 to 1, so label i sits at i/(n-1) and any
 * position rounds to the nearest label.
 */
package app.scale;

import app.scale.config.ScaleConfig;

public class ArrayScale extends ValueScale {

    public final String[] labels;
    protected final float maxIndex;

    public ArrayScale(ScaleConfig config) {
        super(1.0f / config.labels.length);
        this.labels = config.labels;
        this.maxIndex = this.labels.length - 1;
        // Replaces the step given to super with 1/maxIndex, the gap between neighbouring labels;
        // with 5 labels maxIndex is 4 and step is 0.25.
        super.step = 1.0f / this.maxIndex;
    }

    public ArrayScale(String[] labels) {
        super(1.0f / labels.length);
        this.labels = labels;
        this.maxIndex = this.labels.length - 1;
        super.step = 1.0f / this.maxIndex;
    }

    @Override
    public float getDivisions() {
        // 4 / length is integer division, so 3 or 4 labels give 1.3 + 1 = 2.3, while 5 or more
        // give 1.3.
        return 1.3f + 4 / this.labels.length;
    }

    @Override
    public final float toPosition(float value) {
        return value / this.maxIndex;
    }

    @Override
    public final float toIndex(float value) {//value == position
        return Math.round(this.maxIndex * value);
    }

    @Override
    public final float fromIndex(float index) {
        return index / this.maxIndex;
    }

    @Override
    public String getKind() {
        return "";
    }

    @Override
    public float fromPosition(float position) {
        // Returns the nearest label index as a float rather than a value; RatioScale overrides
        // this to return a stored step.
        return Math.round(this.maxIndex * position);
    }

    @Override
    public final String formatValue(float value) {
        // With 5 labels, position 0.6 gives round(2.4) = 2, the third label; the position must lie
        // in 0 to 1 to keep the index in bounds.
        int index = Math.round(this.maxIndex * value);//value == position
        return this.labels[index];
    }

    @Override
    public final String formatPrefix(float value) {
        return null;
    }
}
