package app.scale;

//--------------------- class Scale ---------------------

public abstract class Scale implements ScaleMapper {

    public float step;// snap resolution

    public Scale(float step) {
        this.step = step;
    }

    /**
     * With step 0.25, 0.6 gives round(2.4) * 0.25 = 0.5. A zero step yields NaN.
     */
    public final float snapToStep(float value) {
        return Math.round(value / this.step) * this.step;
    }

    public float getDivisions() {
        return 1.0f;
    }

    public abstract String getKind();

    public float toIndex(float value) {
        return value;//identity here, overridden in ArrayScale
    }

    public float fromIndex(float index) {//identity here, overridden in ArrayScale
        return index;
    }

    /**
     * Default is the middle of the normalized range. ValueScale overrides it with a stored value.
     */
    public float getValue() {
        return 0.5f;
    }

    /**
     * 1.2 gives 1.5, 1.5 stays 1.5, and -0.7 gives -0.5.
     */
    public static float ceilHalf(float value) {
        return (float) (Math.ceil(2.0f * value) / 2);//Round Value up to nearest 0.5
    }

    public static float roundTo(float value, float resolution) {
        return Math.round(value / resolution) * resolution;//snap to nearest multiple of resolution
    }

    public static float clamp01(float value) {
        return Math.min(1f, Math.max(0f, value));
    }
}
