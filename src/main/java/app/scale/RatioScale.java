/*
 * Extends the label scale with a matching array of numeric steps, so a position yields its nearest
 * label's step instead of the label index; steps must be at least as long as labels.
 */
package app.scale;

public class RatioScale extends ArrayScale {

    public final float[] steps;

    public RatioScale(String[] labels, float[] steps) {
        super(labels);
        this.steps = steps;
    }

    @Override
    public final float fromPosition(float position) {
        int index = Math.round(this.maxIndex * position);
        return this.steps[index];
    }

    @Override
    public final String getKind() {
        return "Ratio";
    }
}
