package app.ui.labels;

/**
 * Stands in for the missing caption set of the channel strip controls, also imported as
 * StripLabels, Renderer and Theme. ControlLabels gives the four captions; the theme names the
 * surfaces call return the caption each of those buttons shows.
 */
public abstract class LabelSet {

    public abstract String linkLabel();

    public abstract String onLabel();

    public abstract String dynamicsLabel();

    public abstract String soloLabel();

    /** Caption of the gate and compressor on toggles. */
    public final String getOnText() {
        return onLabel();
    }

    /** Caption of the on toggle of the aux, channel and EQ strips. */
    public final String buttonStyle() {
        return onLabel();
    }

    /** Caption of the solo toggle. */
    public final String getPalette() {
        return soloLabel();
    }

    /** Subtitle of the dynamics page. */
    public final String getTitle() {
        return dynamicsLabel();
    }

    /** Caption of the mix view's follow toggle. */
    public final String getPrimaryLabel() {
        return linkLabel();
    }

    /** Caption of the mix view's section on toggle. */
    public final String getSecondaryLabel() {
        return onLabel();
    }
}
