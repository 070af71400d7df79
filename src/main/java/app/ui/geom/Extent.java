package app.ui.geom;

// Extent is a mutable rectangle measurement.
public final class Extent {
    /**
     * The layout classes treat -1 on an axis as extend to fill.
     */
    public float height;
    public float width;

    public Extent(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
