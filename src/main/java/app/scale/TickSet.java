/*
 * Supplies three float arrays: tick positions, tick values and label positions.
 */
package app.scale;

public abstract class TickSet {

    public abstract float[] getPositions();

    public abstract float[] getTickValues();

    public abstract float[] getLabelPositions();
}
